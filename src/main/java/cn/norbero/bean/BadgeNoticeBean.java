/*
 * Read-only holder of the badge notice data: the counts in badge, a list of notices in noti, an
 * untyped friendUpline value and a newCouple count; it has getters and no setters.
 */
package cn.norbero.bean;

import java.util.List;

public class BadgeNoticeBean {
    private BadgeBean badge;
    private List<NotiBean> noti;
    /**
     * Typed as Object, so a caller must check the actual type before using it.
     */
    private Object friendUpline;
    /**
     * An int, so it reads 0 when never set.
     */
    private int newCouple;

    public BadgeBean getBadge() {
        return badge;
    }

    public List<NotiBean> getNoti() {
        return noti;
    }

    public Object getFriendUpline() {
        return friendUpline;
    }

    public int getNewCouple() {
        return newCouple;
    }

    /**
     * Per-kind counts; an unset int count reads 0, while dynJstr stays null.
     */
    public static class BadgeBean {
        private int msgCnt;
        private int loveMeCnt;
        private int giftCnt;
        private int dynCnt;
        private String dynJstr;

        public int getMsgCnt() {
            return msgCnt;
        }

        public int getLoveMeCnt() {
            return loveMeCnt;
        }

        public int getGiftCnt() {
            return giftCnt;
        }

        public int getDynCnt() {
            return dynCnt;
        }

        public String getDynJstr() {
            return dynJstr;
        }
    }

    /**
     * One notice; tp is a plain int and showMode a string, and neither is checked here.
     */
    public static class NotiBean {
        private String showMode;
        private int tp;
        private String result;
        private String title;
        private String content;

        public String getShowMode() {
            return showMode;
        }

        public int getTp() {
            return tp;
        }

        public String getResult() {
            return result;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
