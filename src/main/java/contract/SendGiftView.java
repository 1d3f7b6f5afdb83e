/*
 * Only success is reported here; no failure callback is declared.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface SendGiftView {
    void onSendGiftSuccess(EzdxResp resp);
}
