/*
 * Send success passes EzdxResp; send failure passes the Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface SendMsgView {
    void onSendMsgSuccess(EzdxResp resp);

    void onSendMsgFail(Throwable t);
}
