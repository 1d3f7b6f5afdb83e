package app.callback;

import model.SimpleCallbacks;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Relays both outcomes unchanged to the SimpleCallbacks; the AccountPresenter host is not stored.
 */
public class FragmentResultObserver implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    public FragmentResultObserver(AccountPresenter host, SimpleCallbacks delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        this.callback.onSuccess(response);
    }

    public void onError(Throwable e) {
        this.callback.onError(e);
    }
}
