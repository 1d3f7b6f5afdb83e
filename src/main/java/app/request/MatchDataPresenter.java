package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import app.callback.EmptyDataStub;
import callback.ForwarderObserverC;

import contract.MatchDataCallbacks;
import contract.MatchDataListener;
import contract.MatchDataRepo;

import java.util.Objects;

public class MatchDataPresenter implements MatchDataCallbacks {

    public MatchDataRepo matchRepo = new EmptyDataStub();
    public MatchDataListener matchListener;


    public MatchDataPresenter(MatchDataListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * The cast requires matchRepo to still hold an EmptyDataStub; replacing it with another
     * MatchDataRepo makes this throw ClassCastException. Results come back through this
     * presenter's onSuccess and onError.
     */
    public void loadMatchData(String locate) {
        EmptyDataStub repo = (EmptyDataStub) matchRepo;
        Objects.requireNonNull(repo);
        NetworkMgr.getRequest().getMatchData(locate).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new ForwarderObserverC(repo, this)));
    }

    @Override
    public void onSuccess(EzdxResp d) {
        matchListener.onResult(d);
    }

    @Override
    public void onError(Throwable e) {
        matchListener.onError(e);
    }
}
