package app.callback;

import app.contract.ResponseCallback;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * Relays both outcomes unchanged to the ResponseCallback; the MultiCallbackHost is not stored.
 */
public class RequestObserver implements RespObserver.onResult {
    public final ResponseCallback callback;


    public RequestObserver(MultiCallbackHost host,ResponseCallback delegate)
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
