/*
 * Receives the result or error of an unfollow request from the match list; the adapter given to
 * the constructor is not stored and both handlers are empty.
 */
package match.callbacks;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.match.Rl_MatchAdapter;

import contract.FollowView;

public class MatchAdapterLoveCallback implements FollowView {
    public MatchAdapterLoveCallback(Rl_MatchAdapter adapter) {
    }

    @Override
    public void onOperationError(Throwable e) {
    }

    @Override
    public void onUnfollowResult(EzdxResp resp) {
    }
}
