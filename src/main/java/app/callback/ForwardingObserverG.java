/*
 * Passes each network outcome unchanged to a SimpleCallbacks. onSuccess receives every response
 * without a code check, and onError receives failures.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverG implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    /**
     * The EmptyCallbackStub argument is ignored.
     */
    public ForwardingObserverG(EmptyCallbackStub doNothing, SimpleCallbacks callback) {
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
