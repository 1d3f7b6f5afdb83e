/*
 * Wraps the follow, unfollow, love-me count and love-me list calls, each run on the io scheduler
 * with its result delivered on the main thread. A constructor fills only the listener fields it
 * takes, so each method needs its own listener: follow needs followCallback, unfollow needs
 * unfollowView, request needs cntListener, and loadLoveMe needs loveMeView (reached through
 * LoveMeCallbacks). The three-argument constructor first calls the two-argument one and then sets
 * loveMeView.
 */
package app.request;

import app.callback.EmptyCallbackStub;
import app.callback.ForwardingObserverE;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import contract.FetchCallback;
import contract.FollowView;
import contract.LoveMeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.LoveMeModel;

/**
 * 关注/取消关注，喜欢我的人
 */
public class LoveMeController {
    /**
     * loadLoveMe casts this to EmptyCallbackStub, so any replacement must also be an
     * EmptyCallbackStub.
     */
    public LoveMeModel model = new EmptyCallbackStub();
    public RespObserver.onResult cntListener;
    public LoveMeView loveMeView;
    public FetchCallback followCallback;
    public FollowView unfollowView;

    public LoveMeController(RespObserver.onResult cntListener) {
        this.cntListener = cntListener;
    }

    public LoveMeController(LoveMeView loveMeView) {
        this.loveMeView = loveMeView;
    }

    public LoveMeController(FetchCallback followCallback) {
        this.followCallback = followCallback;
    }

    public LoveMeController(FollowView unfollowView) {
        this.unfollowView = unfollowView;
    }

    public LoveMeController(FetchCallback followCallback, FollowView unfollowView) {
        this.followCallback = followCallback;
        this.unfollowView = unfollowView;
    }

    public LoveMeController(LoveMeView loveMeView, FetchCallback followCallback, FollowView unfollowView) {
        this(followCallback, unfollowView);
        this.loveMeView = loveMeView;
    }

    public void follow(int uid) {
        // Results and errors go straight to followCallback's two methods, with no RespObserver
        // wrapped around them.
        NetworkMgr.getRequest().addLove(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(followCallback::onFollowResult, followCallback::onFollowError);
    }

    public void unfollow(int uid) {
        NetworkMgr.getRequest().delLove(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(unfollowView::onUnfollowResult, unfollowView::onOperationError);
    }

    public void request() {
        NetworkMgr.getRequest().getLoveMeCnt().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(cntListener));
    }

    public void loadLoveMe() {
        // Always asks for index 0, and builds a new LoveMeCallbacks bound to this controller on
        // each call.
        NetworkMgr.getRequest().getLoveMe(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ForwardingObserverE((EmptyCallbackStub) model, new LoveMeCallbacks(this))));
    }
}
