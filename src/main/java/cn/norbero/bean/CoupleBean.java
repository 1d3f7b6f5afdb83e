package cn.norbero.bean;

/**
 * A new mutual match; passed on as JSON in the "coupleType" broadcast.
 */
public class CoupleBean {
    private int uid;
    private String nick;
    private String avatar;

    @Override
    public String toString() {
        return "CoupleBean{uid=" + uid + ", nick='" + nick + "', avatar='" + avatar + "'}";
    }
}
