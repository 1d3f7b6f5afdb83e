package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ObserverSink;

/**
 * Passes success and error through to the sink unchanged.
 */
public class ObserverAdapterB implements RespObserver.onResult {

    public final ObserverSink callback;

    public ObserverAdapterB(EmptyPresenterStub doNothing, ObserverSink forwardTo) {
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
