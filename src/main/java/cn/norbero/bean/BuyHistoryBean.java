/*
 * One row of the purchase history; every field, the order time and status included, is a string
 * read back through getters only.
 */
package cn.norbero.bean;

public class BuyHistoryBean {
    private String itemName;
    private String orderNo;
    private String orderStatus;
    private String orderTime;

    public String getItemName() {
        return itemName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
