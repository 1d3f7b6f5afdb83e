/*
 * Sends a reply to commentView of the object reached through the ResultHolder's this$0 field.
 * Results go to showResult and failures go to showError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import request.LoginRequest.ResultHolder;

import model.OuterRef;

public class ErrorResultObserver implements RespObserver.onResult {

    public final OuterRef outerRef;

    public ErrorResultObserver(EmptyTargetStub doNothing, OuterRef outerRef) {
        this.outerRef = outerRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // outerRef must be a ResultHolder, or both callbacks throw ClassCastException. The view is
        // looked up again on each call.
        ResultHolder holder = (ResultHolder) outerRef;
        holder.this$0.commentView.showResult(result);
    }

    @Override
    public void onError(Throwable e) {
        ResultHolder holder = (ResultHolder) outerRef;
        holder.this$0.commentView.showError(e);
    }
}
