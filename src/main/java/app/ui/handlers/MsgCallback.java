/*
 * Message listener whose success and failure handlers both do nothing; the constructor ignores the
 * MainActivity passed in.
 */
package app.ui.handlers;

import contract.MessageListener;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.MainActivity;

/**
 * 创建一个callback，获取message成功/失败
 */
public class MsgCallback implements MessageListener {

    @Override
    public void getMsgSuccess(EzdxResp resp) {
    }

    @Override
    public void getMsgFail(Throwable e) {
    }

    public MsgCallback(MainActivity activity) {
    }
}
