/*
 * Only a result callback is declared; this interface has no error method.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface ReadMsgView {
    void onReadMsgResult(EzdxResp resp);
}
