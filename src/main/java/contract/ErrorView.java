/*
 * Gets the user-info response, or the Throwable if loading failed.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface ErrorView {
    void onUserInfoLoaded(EzdxResp resp);

    void onUserInfoError(Throwable e);
}
