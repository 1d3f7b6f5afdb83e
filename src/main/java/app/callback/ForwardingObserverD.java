package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.ResultSink;

public class ForwardingObserverD implements RespObserver.onResult {
    public final ResultSink callback;

    public ForwardingObserverD(EmptyDataStub doNothing, ResultSink forwardTo) {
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
