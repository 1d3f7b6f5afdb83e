/*
 * Forwards each network outcome to a SimpleCallbacks as it arrives. Any response goes to
 * onSuccess, whatever its code, and failures go to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverF implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    /**
     * Only forwardTo is kept.
     */
    public ForwardingObserverF(EmptyCallbackStub doNothing, SimpleCallbacks forwardTo) {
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
