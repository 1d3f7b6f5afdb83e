/*
 * A PersonInfo with match extras: the number no, the myLove flag, and a post's time, text and
 * contextRes; all profile fields come from the superclass.
 */
package cn.norbero.bean;

import java.util.Date;

public class MatchBean extends PersonInfo {
    private int no;
    private boolean myLove;
    private Date pubTime;
    private String contentTxt;
    private String contextRes;

    public int getNo() {
        return no;
    }

    public boolean isMyLove() {
        return myLove;
    }

    public Date getPubTime() {
        return pubTime;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public String getContextRes() {
        return contextRes;
    }
}
