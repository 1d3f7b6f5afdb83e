package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import model.DynCallbacks;

/**
 * Success goes to onCommentResult rather than an onSuccess method. Errors go to the callback's
 * onError unchanged.
 */
public class ErrorSuccessObserver implements RespObserver.onResult {

    public final DynCallbacks callback;

    public ErrorSuccessObserver(EmptyTargetStub doNothing, DynCallbacks bindCallback) {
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
