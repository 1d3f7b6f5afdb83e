package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ResultTarget;

/**
 * Passes both outcomes straight to the target unchanged.
 */
public class ForwardingObserverH implements RespObserver.onResult {
    public final ResultTarget callback;

    public ForwardingObserverH(OrderPresenter presenter, ResultTarget forwardTo) {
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
