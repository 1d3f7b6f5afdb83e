package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ForwardTarget;

/**
 * Forwards each result or error unchanged to the target callback.
 */
public class ForwardingObserverG implements RespObserver.onResult {
    public final ForwardTarget callback;

    public ForwardingObserverG(EmptyCallbackStub doNothing, ForwardTarget callback) {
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
