/*
 * Passes message replies to a MessageListener without checking the code or caching. Responses go
 * to getMsgSuccess and failures go to getMsgFail.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.MessageListener;

/**
 * 消息接口包装观察者类
 */
public class MsgResultObserver implements RespObserver.onResult {

    public final MessageListener callback;
    /**
     * The first argument is not stored.
     */
    public MsgResultObserver(EmptyPresenterStub doNothing, MessageListener callback) {

        this.callback = callback;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        callback.getMsgSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        callback.getMsgFail(e);
    }
}
