/*
 * Fetches a user profile by uid through MyInfoObserver, wrapped with userInfoLoader cast to
 * AuthPresenter. loadUserInfo returns at once and its result arrives on the main thread, while
 * loadUserInfoNow waits for the result.
 */
package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import app.callback.AuthPresenter;
import app.callback.MyInfoObserver;

import contract.UserInfoCallbacks;
import contract.UserInfoRepo;

import util.EmptyChecks;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class UserInfoPresenter {

    /**
     * Must stay an AuthPresenter, because both loaders cast it.
     */
    public UserInfoRepo userInfoLoader = new AuthPresenter();


    public UserInfoPresenter() {
    }


    public void loadUserInfo(String uid) {
        // An empty uid or "0" sends no request, and no callback runs.
        if (EmptyChecks.isEmpty(uid) || uid.equals("0")) {
            return;
        }
        // The callbacks add no overrides, so MyInfoObserver handles the outcome itself.
        UserInfoCallbacks callbacks = new UserInfoCallbacks() {};
        AuthPresenter loader = (AuthPresenter) userInfoLoader;
        Objects.requireNonNull(loader);
        NetworkMgr.getRequest().getUserInfo(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new MyInfoObserver(loader, callbacks)));
    }

    /**
     * As loadUserInfo, for a caller off the main thread: the profile is stored on the main thread,
     * and this returns once it is.
     */
    public void loadUserInfoNow(String uid) {
        if (EmptyChecks.isEmpty(uid) || uid.equals("0")) {
            return;
        }
        MyInfoObserver observer = new MyInfoObserver((AuthPresenter) userInfoLoader, new UserInfoCallbacks() {});
        // With no subscribeOn, the request is subscribed on the caller's thread. doOnNext runs
        // onSuccess on the main thread and blockingSubscribe waits until the stream ends. Errors
        // go to observer.onError, so the empty consumer has nothing left to do.
        NetworkMgr.getRequest().getUserInfo(uid).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(observer::onSuccess).blockingSubscribe(resp -> { }, observer::onError);
    }

}
