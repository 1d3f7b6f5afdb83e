/*
 * Holds one boxed uid, null until filled, exposed read-only.
 */
package cn.norbero.bean;

public class UidInfo {
    private Integer uid;

    public Integer getUid() {
        return uid;
    }
}
