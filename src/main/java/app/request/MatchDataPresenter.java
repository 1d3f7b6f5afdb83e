/*
 * Requests match data for a location and returns it to matchListener. The call runs on the io
 * scheduler and comes back on the main thread. ForwardingObserverC then hands the result to this
 * presenter's own onSuccess and onError, which forward it unchanged.
 */
package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import app.callback.EmptyDataStub;
import app.callback.ForwardingObserverC;

import contract.MatchDataListener;
import model.DataCallbacks;
import model.SimpleCallbacks;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MatchDataPresenter implements SimpleCallbacks {

    /**
     * Created along with the field, so each presenter has its own stub.
     */
    public DataCallbacks matchRepo = new EmptyDataStub();
    public MatchDataListener matchListener;


    public MatchDataPresenter(MatchDataListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * The cast requires matchRepo to still hold an EmptyDataStub; replacing it with another
     * DataCallbacks makes this throw ClassCastException. Results come back through this
     * presenter's onSuccess and onError.
     */
    public void loadMatchData(String locate) {
        EmptyDataStub repo = (EmptyDataStub) matchRepo;
        Objects.requireNonNull(repo);
        NetworkMgr.getRequest().getMatchData(locate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ForwardingObserverC(repo, this)));
    }

    @Override
    public void onSuccess(EzdxResp d) {
        // Only the constructor sets matchListener; if it was given null, this call throws
        // NullPointerException.
        matchListener.onResult(d);
    }

    @Override
    public void onError(Throwable e) {
        matchListener.onError(e);
    }
}
