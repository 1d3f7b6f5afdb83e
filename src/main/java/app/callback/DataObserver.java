package app.callback;

import app.request.ContactRepoDelegate;
import contract.ContactDelegateContract;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Sends success to onSuccess and errors to onError on the presenter's contactListener. The
 * callback must be a ContactRepoDelegate.
 */
public class DataObserver implements RespObserver.onResult {
    public final ContactDelegateContract callback;

    public DataObserver(EmptyListenerStub host, ContactDelegateContract delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        ((ContactRepoDelegate) this.callback).presenter.contactListener.onSuccess(response);
    }

    public void onError(Throwable e) {
        ((ContactRepoDelegate) this.callback).presenter.contactListener.onError(e);
    }

}
