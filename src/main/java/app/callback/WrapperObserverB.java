/*
 * Relays each network outcome to a SimpleCallbacks as it arrives. onSuccess gets every response
 * and onError gets every failure.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class WrapperObserverB implements RespObserver.onResult {

    public final SimpleCallbacks callback;

    /**
     * Only the callback is stored.
     */
    public WrapperObserverB(EmptyTargetStub ref, SimpleCallbacks callback) {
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
