/*
 * Forwards both outcomes to the view of the RetryRepoDelegate that owns the Listener delegate:
 * replies go to onRetryResult and errors to onRetryError. A delegate of any other type fails the
 * cast.
 */
package app.callback;

import app.contract.RetryCallback;
import app.request.RetryRepoDelegate;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

public class RetryResultObserver implements RespObserver.onResult {
    public final RetryCallback callback;

    public RetryResultObserver(RetryPresenter host, RetryCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        ((RetryRepoDelegate.Listener) this.callback).this$0.view.onRetryResult(response);
    }

    public void onError(Throwable e) {
        ((RetryRepoDelegate.Listener) this.callback).this$0.view.onRetryError(e);
    }
}
