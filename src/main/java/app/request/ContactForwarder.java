package app.request;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Relays results to the parent's orderCallback, so the parent must be built with an OrderView.
 */
public class ContactForwarder implements RespObserver.onResult {

    public final OrderPresenter parent;

    public ContactForwarder(OrderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(EzdxResp t) {
        parent.orderCallback.onProductsLoaded(t);
    }

    @Override
    public void onError(Throwable e) {
        parent.orderCallback.onProductsError(e);
    }
}
