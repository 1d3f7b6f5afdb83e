/*
 * Fetches the newest users who followed the current user, and hands the result or the error to the
 * view on the main thread.
 */
package mvp;

import cn.norbero.net.NetworkMgr;

import contract.NewFollowView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 最新关注我的人
 */
public class NewFollowPresenter {
    public final NewFollowView view;

    public NewFollowPresenter(NewFollowView view) {
        this.view = view;
    }

    public void loadNewFollows() {
        NetworkMgr.getRequest().getNewLoveMe().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onNewFollowSuccess, view::onNewFollowFail);
    }
}
