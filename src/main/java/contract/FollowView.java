/*
 * Unfollow result as EzdxResp; any operation failure as a Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface FollowView {
    void onUnfollowResult(EzdxResp resp);

    void onOperationError(Throwable e);
}
