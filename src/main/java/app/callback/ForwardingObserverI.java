/*
 * Forwards an order request's outcome to a SimpleCallbacks as is. Every response reaches onSuccess
 * and every failure reaches onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverI implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    /**
     * The OrderPresenter is not kept.
     */
    public ForwardingObserverI(OrderPresenter presenter, SimpleCallbacks target) {
        callback = target;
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
