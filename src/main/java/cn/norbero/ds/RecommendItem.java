package cn.norbero.ds;

/**
 * A recommended user of the mail screen's strip.
 */
public class RecommendItem {
	public int uid;
	public String avatar;
}
