/*
 * Forwards each network outcome unchanged to a SimpleCallbacks. Responses of any code go to
 * onSuccess and failures go to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class WrapperObserver implements RespObserver.onResult {

    public final SimpleCallbacks callback;

    /**
     * The EmptyTargetStub argument is ignored.
     */
    public WrapperObserver(EmptyTargetStub doNothing, SimpleCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }
}
