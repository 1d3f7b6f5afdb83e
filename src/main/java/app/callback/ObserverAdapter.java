/*
 * Forwards each network outcome unchanged to a SimpleCallbacks. Responses of any code go to
 * onSuccess and failures go to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.SimpleCallbacks;

public class ObserverAdapter implements RespObserver.onResult {

    public final SimpleCallbacks callback;
    /**
     * The EmptyPresenterStub argument is dropped.
     */
    public ObserverAdapter(EmptyPresenterStub doNothing, SimpleCallbacks forwardTo) {

        callback = forwardTo;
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
