/*
 * Handles a message-list reply whose data is a plain list. It stores the newest upTime as
 * lastGetMsgTime, then passes the reply to the parent's msgListener whatever the code.
 */
package app.request;

import cn.norbero.bean.MsgBean;
import cn.norbero.net.response.EzdxResp;

import contract.MessageListener;

import prefs.PrefCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgSyncCallback implements MessageListener {

    public final MessagePresenter parent;

    public MsgSyncCallback(MessagePresenter parent) {
        this.parent = parent;
    }

    @Override
    public void getMsgSuccess(EzdxResp msg) {
        if (msg.getCode() == 0) {
            if (msg.getData() != null) {
                List<MsgBean> msgList = (List<MsgBean>) msg.getData();
                if (msgList != null && msgList.size() > 0) {
                    // Starts from the first upTime, which may be null. A later non-null value
                    // replaces a null one, and after that a value replaces it only if strictly
                    // later. For example, null, 10:00, 12:00, 11:00 gives 12:00.
                    MsgBean msgBean = msgList.get(0);
                    Date latestDate = msgBean.getUpTime();
                    for (int i = 0; i < msgList.size(); i++) {
                        msgBean = msgList.get(i);
                        Date upTime = msgBean.getUpTime();
                        if (upTime != null && (latestDate == null || upTime.after(latestDate))) {
                            latestDate = upTime;
                        }
                    }
                    // Stored to the second, while loadMessages stores milliseconds; if every
                    // upTime is null, an empty string is stored.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String latest = latestDate == null ? "" : sdf.format(latestDate);
                    PrefCache.instance.put("lastGetMsgTime", latest);
                }
            }
        }
        parent.msgListener.getMsgSuccess(msg);
    }

    @Override
    public void getMsgFail(Throwable e) {
        parent.msgListener.getMsgFail(e);
    }

}
