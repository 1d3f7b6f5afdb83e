/*
 * Hands each network outcome to a SimpleCallbacks without inspecting it. onSuccess receives every
 * response and onError every failure.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ObserverAdapterB implements RespObserver.onResult {

    public final SimpleCallbacks callback;

    /**
     * Only forwardTo is kept; the first argument is ignored.
     */
    public ObserverAdapterB(EmptyPresenterStub doNothing, SimpleCallbacks forwardTo) {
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
