/*
 * Holds one page of the discover feed: an index and a list of posts. Each post carries its author,
 * text, contentResMedium, publish time, praise state, counts and a list of comments.
 */
package cn.norbero.bean;

import java.util.Date;
import java.util.List;

public class DiscoverBean {
    /**
     * An int, so it reads 0 unless set.
     */
    private int index;
    private List<DynasBean> dynas;

    public int getIndex() {
        return index;
    }

    public List<DynasBean> getDynas() {
        return dynas;
    }

    public static class DynasBean {
        private int dynaId;
        private int dynaOwner;
        private String nick;
        private String avatar;
        private String contentTxt;
        private String contentResMedium;
        private Date pubTime;
        /**
         * praised and praiseCnt are separate values, and nothing here keeps them in step.
         */
        private boolean praised;
        private int praiseCnt;
        /**
         * comCnt is its own count, and nothing ties it to the size of comments.
         */
        private int comCnt;
        private List<CommentBean> comments;

        public int getDynaId() {
            return dynaId;
        }

        public int getDynaOwner() {
            return dynaOwner;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContentTxt() {
            return contentTxt;
        }

        public String getContentResMedium() {
            return contentResMedium;
        }

        public Date getPubTime() {
            return pubTime;
        }

        public boolean isPraised() {
            return praised;
        }

        public int getPraiseCnt() {
            return praiseCnt;
        }

        public int getComCnt() {
            return comCnt;
        }

        public List<CommentBean> getComments() {
            return comments;
        }
    }

    /**
     * A comment as shown under a post: only the author's nick and the text.
     */
    public static class CommentBean {
        private String nick;
        private String content;

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }
    }
}
