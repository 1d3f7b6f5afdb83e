/*
 * Hands a comment request's outcome to NavigableCallbacks. A response of any code goes to
 * onCommentResult, and a thrown failure goes to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.NavigableCallbacks;

public class ErrorSuccessObserverB implements RespObserver.onResult {

    public final NavigableCallbacks callback;

    /**
     * Only the callback is stored.
     */
    public ErrorSuccessObserverB(EmptyTargetStub doNothing, NavigableCallbacks bindCallback) {
        this.callback = bindCallback;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        callback.onCommentResult(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }
}
