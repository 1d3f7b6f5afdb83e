package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ResultSink;

/**
 * Forwards each result or error to the sink without reading its code.
 */
public class ForwardingObserverC implements RespObserver.onResult {
    public final ResultSink callback;

    public ForwardingObserverC(EmptyDataStub ref, ResultSink callback) {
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
