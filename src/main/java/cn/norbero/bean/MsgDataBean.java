package cn.norbero.bean;

import java.util.Date;
import java.util.List;

/**
 * A batch of messages with a lastTime; both are read through getters only.
 */
public class MsgDataBean {
    private Date lastTime;
    private List<MsgBean> msgList;

    public Date getLastTime() {
        return lastTime;
    }

    public List<MsgBean> getMsgList() {
        return msgList;
    }
}
