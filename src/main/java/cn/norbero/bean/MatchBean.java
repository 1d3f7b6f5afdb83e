package cn.norbero.bean;

import java.util.Date;

public class MatchBean {
    private int uid;
    private int no;
    private String avatar;
    private String nick;
    private String ageDesc;
    private int city;
    private String cityName;
    private boolean vip;
    private boolean myLove;
    private Date pubTime;
    private String contentTxt;
    private String contextRes;

    public int getUid() {
        return uid;
    }

    public int getNo() {
        return no;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getAgeDesc() {
        return ageDesc;
    }

    public int getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isVip() {
        return vip;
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
