/*
 * Gets the ids response as EzdxResp, or the load failure.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface LoveMeView {
    void onLoveMeIdsReceived(EzdxResp resp);

    void onLoadError(Throwable e);
}
