package app.request;

import cn.norbero.net.response.EzdxResp;

import contract.ResultCallback;

/**
 * Relays results to the parent's orderCallback, so the parent must be built with an OrderCallback.
 */
public class ContactForwarder implements ResultCallback {

    public final OrderPresenter parent;

    public ContactForwarder(OrderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(EzdxResp t) {
        parent.orderCallback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        parent.orderCallback.onError(e);
    }
}
