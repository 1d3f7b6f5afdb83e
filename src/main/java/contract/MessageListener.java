/*
 * Message fetch success passes EzdxResp; failure passes the thrown Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 获取消息结果
 */
public interface MessageListener {
    void getMsgSuccess(EzdxResp resp);

    void getMsgFail(Throwable e);
}
