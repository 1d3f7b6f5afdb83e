/*
 * A city code paired with its display name, both public fields.
 */
package cn.norbero.bean;

public class City {
    public int code;
    public String name;
}
