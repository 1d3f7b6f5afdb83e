/*
 * One page of the contact list: its page number, the contact uids and the contact entries, all
 * read through getters only.
 */
package cn.norbero.bean;

import java.util.Date;
import java.util.List;

public class ContactInfoBean {
    private int page;
    private List<Integer> contactUids;
    private List<ContactListBean> contactList;

    public int getPage() {
        return page;
    }

    public List<Integer> getContactUids() {
        return contactUids;
    }

    public List<ContactListBean> getContactList() {
        return contactList;
    }

    /**
     * Sorted newest conversation first.
     */
    public static class ContactListBean implements Comparable<ContactListBean> {
        private int contactUid;
        private Date lastTime;
        private String nick;
        private String avatar;
        private int sex;

        public int getContactUid() {
            return contactUid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public Date getLastTime() {
            return lastTime;
        }

        @Override
        public int compareTo(ContactListBean o) {
            // A missing lastTime counts as 0 ms, so a contact without a time sorts after every
            // contact with a positive time.
            long t = lastTime == null ? 0 : lastTime.getTime();
            long ot = o.lastTime == null ? 0 : o.lastTime.getTime();
            // The arguments are swapped to sort newest first: for times 5 and 9, compare(9, 5) is
            // positive, so the contact at 5 comes after the one at 9.
            return Long.compare(ot, t);
        }
    }
}
