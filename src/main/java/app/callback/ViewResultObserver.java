/*
 * Passes a successful reply to handleResult on the service object of the RepoDelegateE presenter.
 * Errors are ignored.
 */
package app.callback;

import app.request.RepoDelegateE;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

public class ViewResultObserver implements RespObserver.onResult {
    public final RepoDelegateE callback;

    public ViewResultObserver(GiftPresenter host, RepoDelegateE delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        this.callback.presenter.service.handleResult(response);
    }

    public void onError(Throwable e) {
    }
}
