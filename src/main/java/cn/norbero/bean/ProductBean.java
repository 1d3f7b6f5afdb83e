/*
 * Read-only holder of an item: its id, name, whole-number price and three text extras, each
 * exposed only through a getter, since the class has no setters or constructor to fill them.
 */
package cn.norbero.bean;

public class ProductBean {
    private String itemId;
    private int itemPrice;
    private String itemName;
    private String extraUnitPrice;
    private String extratSave;
    private String extraCommend;

    public String getItemId() {
        return itemId;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public String getExtraUnitPrice() {
        return extraUnitPrice;
    }

    public String getExtratSave() {
        return extratSave;
    }

    public String getExtraCommend() {
        return extraCommend;
    }
}
