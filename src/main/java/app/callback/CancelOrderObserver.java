/*
 * Logs the outcome of an order-cancel request to standard output and passes nothing on. Both
 * methods first need the delegate to be a non-null CancelRepoDelegate.CancelListener, and fail
 * with ClassCastException or NullPointerException otherwise.
 */
package app.callback;

import app.contract.CancelOrderCallback;
import app.request.CancelRepoDelegate;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import java.util.Objects;

public class CancelOrderObserver implements RespObserver.onResult {
    public final CancelOrderCallback callback;

    public CancelOrderObserver(OrderPresenter host, CancelOrderCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        Objects.requireNonNull((CancelRepoDelegate.CancelListener) this.callback);
        System.out.println("=============cancelOrderNo=======" + response);
    }

    public void onError(Throwable e) {
        Objects.requireNonNull((CancelRepoDelegate.CancelListener) this.callback);
        System.out.println("============throwable=========" + e);
    }
}
