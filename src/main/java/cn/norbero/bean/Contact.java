/*
 * Holds a row that cannot change after construction: all five values are fixed by the constructor
 * and only read through getters. A new checked or locked state therefore means building a new
 * Contact.
 */
package cn.norbero.bean;

/**
 * One row of the contact list: the contact, its last stored message and unread count.
 */
public class Contact {
    private ContactInfoBean.ContactListBean contact;
    private MsgBean lastMsg;
    private int unreadCnt;
    private boolean checked;
    private boolean locked;

    /**
     * No argument is checked: contact and lastMsg are stored even when null, and unreadCnt even
     * when negative.
     */
    public Contact(ContactInfoBean.ContactListBean contact, MsgBean lastMsg, int unreadCnt, boolean checked, boolean locked) {
        this.contact = contact;
        this.lastMsg = lastMsg;
        this.unreadCnt = unreadCnt;
        this.checked = checked;
        this.locked = locked;
    }

    public ContactInfoBean.ContactListBean getContact() {
        return contact;
    }

    public MsgBean getLastMsg() {
        return lastMsg;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isLocked() {
        return locked;
    }
}
