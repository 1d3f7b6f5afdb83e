package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.MatchDataListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MatchDataPresenter implements RespObserver.onResult {

    public MatchDataListener matchListener;


    public MatchDataPresenter(MatchDataListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * Results come back through this presenter's onSuccess and onError.
     */
    public void loadMatchData(String locate) {
        NetworkMgr.getRequest().getMatchData(locate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(this));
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
