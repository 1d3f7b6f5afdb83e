/*
 * Discards both outcomes of a request. Each method only checks that the RequestCallbacks delegate
 * is non-null and throws NullPointerException if it is null.
 */
package app.callback;

import contract.RequestCallbacks;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import java.util.Objects;

public class EmptyResultObserver implements RespObserver.onResult {
    public final RequestCallbacks callback;


    public EmptyResultObserver(CouplePresenter host, RequestCallbacks delegate) {
        this.callback=delegate;
    }

    public void onSuccess(EzdxResp response) {
        Objects.requireNonNull(this.callback);
    }

    public void onError(Throwable e) {
        Objects.requireNonNull(this.callback);
    }
}
