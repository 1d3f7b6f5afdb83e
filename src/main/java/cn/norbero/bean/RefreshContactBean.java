/*
 * Mutable pair of a contact uid and a refresh type string, both set and read through plain
 * accessors; an unset uid stays 0.
 */
package cn.norbero.bean;

public class RefreshContactBean {
    private int contactUid;
    private String refreshType;

    public int getContactUid() {
        return contactUid;
    }

    public String getRefreshType() {
        return refreshType;
    }

    public void setContactUid(int contactUid) {
        this.contactUid = contactUid;
    }

    public void setRefreshType(String refreshType) {
        this.refreshType = refreshType;
    }
}
