/*
 * Single callback that receives the EzdxResp of a finished request.
 */
package contracts;

import cn.norbero.net.response.EzdxResp;

public interface ResultCallback {
    void onResult(EzdxResp resp);
}
