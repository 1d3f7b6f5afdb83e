/*
 * The list of new followers, each with a uid and an avatar.
 */
package cn.norbero.bean;

import java.util.List;

public class NewFollowBean {
    private List<NewLoveMeBean> newLoveMe;

    public List<NewLoveMeBean> getNewLoveMe() {
        return newLoveMe;
    }

    public static class NewLoveMeBean {
        private int uid;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Equality uses uid alone, so two entries with the same uid but different avatars are
         * equal; hashCode returns the uid to match.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof NewLoveMeBean && ((NewLoveMeBean) o).uid == uid;
        }

        @Override
        public int hashCode() {
            return uid;
        }
    }
}
