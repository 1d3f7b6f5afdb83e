/*
 * Save result as EzdxResp; save failures arrive as a Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface SaveView {
    void onSaveResult(EzdxResp resp);

    void onSaveError(Throwable e);
}
