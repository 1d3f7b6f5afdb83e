package app.callback;

import model.SimpleCallbacks;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Passes both outcomes straight to the SimpleCallbacks; the OrderPresenter host is not stored.
 */
public class DelegatingResultObserver implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    public DelegatingResultObserver(OrderPresenter host, SimpleCallbacks delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        this.callback.onSuccess(response);
    }

    public void onError(Throwable e) {
        this.callback.onError(e);
    }
}
