/*
 * Passes a send reply or failure to the parent's msgSendListener, which must be set, or the call
 * throws NullPointerException.
 */
package app.request;

import cn.norbero.net.response.EzdxResp;

import model.SimpleCallbacks;

public class MsgSendForwarder implements SimpleCallbacks {

    public final MessagePresenter parent;

    public MsgSendForwarder(MessagePresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        parent.msgSendListener.onSendMsgSuccess(resp);
    }

    @Override
    public void onError(Throwable e) {
        parent.msgSendListener.onSendMsgFail(e);
    }

}
