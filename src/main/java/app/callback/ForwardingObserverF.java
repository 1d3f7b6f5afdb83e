package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ForwardTarget;

/**
 * Relays success and error to the target with no code check.
 */
public class ForwardingObserverF implements RespObserver.onResult {
    public final ForwardTarget callback;

    public ForwardingObserverF(EmptyCallbackStub doNothing, ForwardTarget forwardTo) {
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
