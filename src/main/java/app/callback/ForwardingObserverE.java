package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ForwardTarget;

public class ForwardingObserverE implements RespObserver.onResult {

    public final ForwardTarget callback;

    /**
     * Forwards both outcomes to the target unchanged. A null target throws on either call.
     */
    public ForwardingObserverE(EmptyCallbackStub emptyCallbackStub, ForwardTarget callback) {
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
