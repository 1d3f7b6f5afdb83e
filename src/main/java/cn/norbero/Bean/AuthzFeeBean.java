package cn.norbero.Bean;

/**
 * The fee of a paid verification as the server sends it: the pay item (the product id that pays it),
 * the pay type and the fee in yuan, "0" when it is free.
 */
public class AuthzFeeBean {

    private String payitem;
    private String tp;
    private String fee;

    public String getPayitem() {
        return payitem;
    }

    public String getTp() {
        return tp;
    }

    public String getFee() {
        return fee;
    }
}
