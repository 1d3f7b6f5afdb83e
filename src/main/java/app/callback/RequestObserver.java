package app.callback;

import model.SimpleCallbacks;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Relays both outcomes unchanged to the SimpleCallbacks; the MultiCallbackHost is not stored.
 */
public class RequestObserver implements RespObserver.onResult {
    public final SimpleCallbacks callback;


    public RequestObserver(MultiCallbackHost host,SimpleCallbacks delegate)
    {
        this.callback=delegate;
    }

    public void onSuccess(EzdxResp resp) {

        callback.onSuccess(resp);
    }

    public void onError(Throwable e) {
        callback.onError(e);
    }
}
