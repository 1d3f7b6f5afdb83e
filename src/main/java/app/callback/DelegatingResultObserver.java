package app.callback;

import app.contract.ResultCallback;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Passes both outcomes straight to the ResultCallback; the OrderPresenter host is not stored.
 */
public class DelegatingResultObserver implements RespObserver.onResult {
    public final ResultCallback callback;

    public DelegatingResultObserver(OrderPresenter host, ResultCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        this.callback.onSuccess(response);
    }

    public void onError(Throwable e) {
        this.callback.onError(e);
    }
}
