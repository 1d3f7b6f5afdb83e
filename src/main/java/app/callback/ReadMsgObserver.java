package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import app.request.MsgRepoDelegate;

import contract.MsgRepoContract;

public class ReadMsgObserver implements RespObserver.onResult {

    public final MsgRepoContract presenterRef;

    public ReadMsgObserver(EmptyPresenterStub doNothing, MsgRepoContract readCallbackRef) {
        presenterRef = readCallbackRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // The reference must be a MsgRepoDelegate; its presenter's chatListener gets the result.
        System.out.println("======readMsg=====" + result.toString());
        ((MsgRepoDelegate) presenterRef).parent.chatListener.onReadMsgResult(result);
    }

    @Override
    public void onError(Throwable e) {
        System.out.println("=========readMsgFail=====" + e);
    }
}
