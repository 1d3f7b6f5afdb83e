package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ObserverSink;

/**
 * Relays both outcomes to the sink without inspecting them.
 */
public class ObserverAdapter implements RespObserver.onResult {

    public final ObserverSink callback;

    public ObserverAdapter(EmptyPresenterStub doNothing, ObserverSink forwardTo) {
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
