/*
 * Relays an order request's outcome unchanged to a SimpleCallbacks. Responses of any code go to
 * onSuccess and failures go to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverH implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    /**
     * The OrderPresenter argument is not stored.
     */
    public ForwardingObserverH(OrderPresenter presenter, SimpleCallbacks forwardTo) {
        callback = forwardTo;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }
}
