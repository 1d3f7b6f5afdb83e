/*
 * Single-method callback that receives one EzdxResp from a server call.
 */
package listeners;

import cn.norbero.net.response.EzdxResp;

public interface ResponseCallback {
    void onResponse(EzdxResp resp);
}
