/*
 * A message record that can change: each field has a getter and a setter, and the no-argument
 * constructor lets a message be created empty and filled one field at a time.
 */
package cn.norbero.bean;

import java.util.Date;

/**
 * A chat message; also the greenDAO entity behind MsgBeanDao (ownerUid marks whose copy it is).
 */
public class MsgBean {
    /**
     * A boxed Long, so it stays null until set, while msgId is a primitive and starts at 0.
     */
    private Long id;
    private long msgId;
    private int fromUid;
    private int toUid;
    /**
     * Kept as a String although fromUid and toUid are ints, so comparing it with either needs a
     * conversion.
     */
    private String ownerUid;
    private String msgType;
    private String content;
    /**
     * upTime and sendTime are separate Dates; neither is derived from the other here.
     */
    private Date upTime;
    private Date sendTime;
    /**
     * msgSt and lockSt are plain ints, and their setters check no range.
     */
    private int msgSt;
    private int lockSt;

    public MsgBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getUpTime() {
        return upTime;
    }

    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public int getMsgSt() {
        return msgSt;
    }

    public void setMsgSt(int msgSt) {
        this.msgSt = msgSt;
    }

    public int getLockSt() {
        return lockSt;
    }

    public void setLockSt(int lockSt) {
        this.lockSt = lockSt;
    }
}
