/*
 * Receives the result or error of a follow request from the match list; the adapter given to the
 * constructor is not stored and both handlers are empty.
 */
package match.callbacks;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.match.Rl_MatchAdapter;

import contract.FetchCallback;

public class MatchAdapterFollowCallback implements FetchCallback {
    public MatchAdapterFollowCallback(Rl_MatchAdapter adapter) {
    }

    @Override
    public void onFollowError(Throwable e) {
    }

    @Override
    public void onFollowResult(EzdxResp resp) {
    }
}
