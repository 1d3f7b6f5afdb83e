package cn.norbero.db;

/**
 * A gift for a star and its price in gold.
 */
public class GiftInfo {
	public int id;
	public String name;
	public int price;
}
