/*
 * Passes a successful reply to onServiceResult on the view of the RepoDelegateD presenter, so the
 * delegate must be a RepoDelegateD. Errors are not forwarded, and onError only requires a non-null
 * delegate.
 */
package app.callback;

import app.contract.ServiceCallback;
import app.request.RepoDelegateD;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import java.util.Objects;

public class ServiceResultObserver implements RespObserver.onResult {
    public final ServiceCallback callback;

    public ServiceResultObserver(SessionPresenter host, ServiceCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp resp) {
        ((RepoDelegateD) this.callback).presenter.view.onServiceResult(resp);
    }

    public void onError(Throwable e) {
        Objects.requireNonNull(this.callback);
    }
}
