/*
 * Sends a room reply to the room object reached through the RoomHolder's this$0 field. Results go
 * to showResult and failures go to showError.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import request.ChatRequest.RoomHolder;

import model.OuterDelegateTarget;

public class OuterDelegateObserver implements RespObserver.onResult {

    public final OuterDelegateTarget outerRef;

    public OuterDelegateObserver(EmptyCallbackStub doNothing, OuterDelegateTarget outerRef) {
        this.outerRef = outerRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // outerRef must be a RoomHolder, or both callbacks throw ClassCastException. The first
        // constructor argument is not kept.
        RoomHolder holder = (RoomHolder) outerRef;
        holder.this$0.room.showResult(result);
    }

    @Override
    public void onError(Throwable e) {
        RoomHolder holder = (RoomHolder) outerRef;
        holder.this$0.room.showError(e);
    }
}
