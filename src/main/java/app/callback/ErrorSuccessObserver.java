/*
 * Forwards a comment request's outcome to NavigableCallbacks. Any response, whatever its code,
 * goes to onCommentResult, and any failure goes to onError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.NavigableCallbacks;

public class ErrorSuccessObserver implements RespObserver.onResult {

    public final NavigableCallbacks callback;

    /**
     * The EmptyTargetStub argument is ignored.
     */
    public ErrorSuccessObserver(EmptyTargetStub doNothing, NavigableCallbacks bindCallback) {
        callback = bindCallback;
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
