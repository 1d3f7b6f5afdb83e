/*
 * Passes each network outcome unchanged to a SimpleCallbacks delegate. Success goes to onSuccess
 * and failure goes to onError, with no code check.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class DelegatingObserver implements RespObserver.onResult {
    public final SimpleCallbacks delegate;

    /**
     * The MultiCallbackHost argument is not stored; only the delegate is kept.
     */
    public DelegatingObserver(MultiCallbackHost ref, SimpleCallbacks delegate) {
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
