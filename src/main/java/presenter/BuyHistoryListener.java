/*
 * Passes each buy-history result and error straight on to parent.orderListener.
 */
package presenter;

import app.request.OrderPresenter;

import cn.norbero.net.response.EzdxResp;

import model.SimpleCallbacks;

/**
 * Relays the buy history and its errors to the presenter's orderListener.
 */
public class BuyHistoryListener implements SimpleCallbacks {
    public final OrderPresenter parent;

    public BuyHistoryListener(OrderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        // orderListener is read on every call, so replacing it on the parent redirects later
        // results.
        parent.orderListener.onSuccess(resp);
    }

    @Override
    public void onError(Throwable e) {
        parent.orderListener.onError(e);
    }
}
