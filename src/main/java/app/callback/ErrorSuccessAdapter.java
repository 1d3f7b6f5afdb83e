/*
 * Forwards each network outcome unchanged to a SimpleCallbacks. Success goes to onSuccess and
 * errors go to onError, with no code check.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ErrorSuccessAdapter implements RespObserver.onResult {
    public final SimpleCallbacks callback;

    /**
     * The host argument is ignored.
     */
    public ErrorSuccessAdapter(MultiCallbackHost host, SimpleCallbacks callback) {
        this.callback = callback;
    }

    @Override public void onSuccess(EzdxResp result) { callback.onSuccess(result); }
    @Override public void onError(Throwable e) { callback.onError(e); }
}
