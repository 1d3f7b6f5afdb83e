package app.callback;

import app.request.ContactRepoDelegate;
import contract.ContactDelegateContract;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Sends success to getCoupleSuccess and errors to getCoupleFail on the presenter's contactCallback. The
 * callback must be a ContactRepoDelegate.
 */
public class CoupleResultObserver implements RespObserver.onResult {
    public final ContactDelegateContract callback;

    public CoupleResultObserver(EmptyListenerStub emptyListener, ContactDelegateContract callback)
    {
        this.callback=callback;
    }

    public void onSuccess(EzdxResp resp) {
        ((ContactRepoDelegate) callback).presenter.contactCallback.getCoupleSuccess(resp);
    }

    public void onError(Throwable throwable) {

       ((ContactRepoDelegate) callback).presenter.contactCallback.getCoupleFail(throwable);
    }
}
