package app.callback;

import androidx.fragment.app.RespListener;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Relays both outcomes unchanged to the RespListener; the DialogPresenter host is not stored.
 */
public class ActivityResultObserver implements RespObserver.onResult {
    public final RespListener callback;

    public ActivityResultObserver(DialogPresenter host, RespListener delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        this.callback.onSuccess(response);
    }

    public void onError(Throwable e) {
        this.callback.onError(e);
    }
}
