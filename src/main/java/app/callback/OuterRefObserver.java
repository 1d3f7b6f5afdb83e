package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import app.request.OrderForwarder;

public class OuterRefObserver implements RespObserver.onResult {
    public final RespObserver.onResult outerRef;

    public OuterRefObserver(OrderPresenter outer, RespObserver.onResult ref) {
        outerRef = ref;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // outerRef must be an OrderForwarder. Success and error both go to its parent's
        // orderCallback, and the response code is not checked here.
        OrderForwarder holder = (OrderForwarder) outerRef;
        holder.parent.orderCallback.onProductsLoaded(result);
    }

    @Override
    public void onError(Throwable e) {
        OrderForwarder holder = (OrderForwarder) outerRef;
        holder.parent.orderCallback.onProductsError(e);
    }
}
