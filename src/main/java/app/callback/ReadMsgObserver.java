package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.contact.ChatAct;

import app.request.MsgRepoDelegate;

import model.ReadTarget;

public class ReadMsgObserver implements RespObserver.onResult {

    public final ReadTarget presenterRef;

    public ReadMsgObserver(EmptyPresenterStub doNothing, ReadTarget readCallbackRef) {
        presenterRef = readCallbackRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // The reference must be a MsgRepoDelegate whose chatView is a ChatAct.
        ChatAct chatAct = (ChatAct) ((MsgRepoDelegate) presenterRef).presenter.chatView;
        System.out.println("======readMsg=====" + result.toString());
        // Only a chat whose readState is 0 receives the result code. Other states ignore it, and
        // errors are only printed.
        if (chatAct.readState == 0) {
            chatAct.onReadResult(result.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        System.out.println("=========readMsgFail=====" + e);
    }
}
