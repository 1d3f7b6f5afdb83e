/*
 * Relays each network outcome to a SimpleCallbacks delegate unchanged. onSuccess receives every
 * response whatever its code, and onError receives failures.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverB implements RespObserver.onResult {
    public final SimpleCallbacks delegate;

    /**
     * The MultiCallbackHost reference is not retained.
     */
    public ForwardingObserverB(MultiCallbackHost ref, SimpleCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        delegate.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        delegate.onError(e);
    }
}
