/*
 * New-follow success passes EzdxResp; failure passes the Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface NewFollowView {
    void onNewFollowSuccess(EzdxResp resp);

    void onNewFollowFail(Throwable t);
}
