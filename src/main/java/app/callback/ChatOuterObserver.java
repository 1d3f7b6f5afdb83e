/*
 * Sends a chat reply to the presenter reached through the ChatHolder's this$0 field. Results go to
 * onChatResult and failures go to onChatError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import request.ChatRequest.ChatHolder;

import model.ChatOuterTarget;

public class ChatOuterObserver implements RespObserver.onResult {

    public final ChatOuterTarget outerRef;

    public ChatOuterObserver(EmptyCallbackStub doNothing, ChatOuterTarget outerRef) {
        this.outerRef = outerRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // outerRef must be a ChatHolder, or both callbacks throw ClassCastException. The first
        // constructor argument is not kept.
        ChatHolder holder = (ChatHolder) outerRef;
        holder.this$0.presenter.onChatResult(result);
    }

    @Override
    public void onError(Throwable e) {
        ChatHolder holder = (ChatHolder) outerRef;
        holder.this$0.presenter.onChatError(e);
    }
}
