package app.callback;

import app.contract.DataCallback;
import app.request.CoupleRepoDelegate;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Sends success to onDataResult and errors to onDataError on the listener's this$0.view. The
 * callback must be a CoupleRepoDelegate.Listener.
 */
public class DataObserver implements RespObserver.onResult {
    public final DataCallback callback;

    public DataObserver(EmptyListenerStub host, DataCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        ((CoupleRepoDelegate.Listener) this.callback).this$0.view.onDataResult(response);
    }

    public void onError(Throwable e) {
        ((CoupleRepoDelegate.Listener) this.callback).this$0.view.onDataError(e);
    }

}
