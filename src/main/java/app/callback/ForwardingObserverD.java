/*
 * Forwards each network outcome to a SimpleCallbacks without inspecting it. onSuccess gets any
 * response and onError gets any failure.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ForwardingObserverD implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    /**
     * Only forwardTo is kept; the EmptyDataStub argument is dropped.
     */
    public ForwardingObserverD(EmptyDataStub doNothing, SimpleCallbacks forwardTo) {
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
