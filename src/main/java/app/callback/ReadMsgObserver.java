package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.contact.ChatAct;

import app.request.MsgRepoDelegate;

import contract.MsgRepoContract;

public class ReadMsgObserver implements RespObserver.onResult {

    public final MsgRepoContract presenterRef;

    public ReadMsgObserver(EmptyPresenterStub doNothing, MsgRepoContract readCallbackRef) {
        presenterRef = readCallbackRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // The reference must be a MsgRepoDelegate whose chatListener is a ChatAct.
        ChatAct chatAct = (ChatAct) ((MsgRepoDelegate) presenterRef).parent.chatListener;
        System.out.println("======readMsg=====" + result.toString());
        // Only a chat whose lockType is 0 receives the result code. Other states ignore it, and
        // errors are only printed.
        if (chatAct.lockType == 0) {
            chatAct.applyLockState(result.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        System.out.println("=========readMsgFail=====" + e);
    }
}
