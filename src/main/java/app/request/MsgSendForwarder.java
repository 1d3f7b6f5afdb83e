package app.request;

import cn.norbero.net.response.EzdxResp;

import contract.MsgSendResultCallback;

/**
 * Relays send results and errors to the parent's msgSendListener, which must be non-null by then.
 */
public class MsgSendForwarder implements MsgSendResultCallback {

    public final MessagePresenter parent;

    public MsgSendForwarder(MessagePresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        parent.msgSendListener.onSuccess(resp);
    }

    @Override
    public void onError(Throwable e) {
        parent.msgSendListener.onError(e);
    }

}
