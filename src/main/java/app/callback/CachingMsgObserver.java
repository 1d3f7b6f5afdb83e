/*
 * Turns a message-list reply into local storage and a listener call. A non-empty list from a code
 * 0 response is saved through MsgCountMgr first, and the MessageListener then gets the response.
 */
package app.callback;

import cn.norbero.BaseApplication;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.MessageListener;

import util.MsgCountMgr;

import java.util.List;

public class CachingMsgObserver implements RespObserver.onResult {

    public final MessageListener callback;
    public CachingMsgObserver(EmptyPresenterStub doNothing, MessageListener callback) {

        this.callback = callback;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        if (result.getCode() == 0 && result.getData() != null) {
            List messageList = (List) result.getData();
            if (messageList != null && messageList.size() > 0) {
                MsgCountMgr.getInstance(BaseApplication.context).saveMessages(messageList);
            }
        }
        // The listener gets every response, after any saving, whatever its code or list size.
        callback.getMsgSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.getMsgFail(e);
    }
}
