/*
 * Forwards a successful reply to onChildResult on the view of the ChildRepoDelegate that owns the
 * Listener delegate. Errors are not forwarded; onError only throws if the delegate is null.
 */
package app.callback;

import app.contract.ChildCallback;
import app.request.ChildRepoDelegate;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import java.util.Objects;

public class ChildResultObserver implements RespObserver.onResult {
    public final ChildCallback callback;

    public ChildResultObserver(SessionPresenter host, ChildCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        ((ChildRepoDelegate.Listener) this.callback).this$0.view.onChildResult(response);
    }

    public void onError(Throwable e) {
        Objects.requireNonNull(this.callback);
    }
}
