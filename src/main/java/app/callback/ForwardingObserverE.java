/*
 * Relays each network outcome unchanged to a SimpleCallbacks. Responses of every code go to
 * onSuccess and failures go to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverE implements RespObserver.onResult {

    public final SimpleCallbacks callback;

    /**
     * The EmptyCallbackStub argument is not stored.
     */
    public ForwardingObserverE(EmptyCallbackStub emptyCallbackStub, SimpleCallbacks callback) {
        this.callback = callback;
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
