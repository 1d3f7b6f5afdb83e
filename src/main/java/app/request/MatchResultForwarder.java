/*
 * Forwards match results and errors to the parent's matchListener unchanged, as
 * MatchDataPresenter's own callbacks do.
 */
package app.request;

import cn.norbero.net.response.EzdxResp;

import model.SimpleCallbacks;

public class MatchResultForwarder implements SimpleCallbacks {

    public final MatchDataPresenter parent;

    public MatchResultForwarder(MatchDataPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(EzdxResp d) {
        parent.matchListener.onResult(d);
    }

    @Override
    public void onError(Throwable e) {
        parent.matchListener.onError(e);
    }
}
