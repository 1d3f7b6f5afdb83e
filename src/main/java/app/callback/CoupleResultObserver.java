package app.callback;

import app.contract.CoupleCallback;
import app.request.ContactRepoDelegate;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Sends success to getCoupleSuccess and errors to getCoupleFail on the presenter's coupleView. The
 * callback must be a ContactRepoDelegate.
 */
public class CoupleResultObserver implements RespObserver.onResult {
    public final CoupleCallback callback;

    public CoupleResultObserver(EmptyListenerStub emptyListener, CoupleCallback callback)
    {
        this.callback=callback;
    }

    public void onSuccess(EzdxResp resp) {
        ((ContactRepoDelegate) callback).presenter.coupleView.getCoupleSuccess(resp);
    }

    public void onError(Throwable throwable) {

       ((ContactRepoDelegate) callback).presenter.coupleView.getCoupleFail(throwable);
    }
}
