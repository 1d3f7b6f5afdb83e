/*
 * Passes a successful reply to handleResult on the action object of the RepoDelegateE presenter.
 * Errors are ignored.
 */
package app.callback;

import app.request.RepoDelegateE;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

public class ViewActionObserver implements RespObserver.onResult {
    public final RepoDelegateE callback;

    public ViewActionObserver(GiftPresenter host, RepoDelegateE delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        this.callback.presenter.action.handleResult(response);
    }

    public void onError(Throwable e) {
    }
}
