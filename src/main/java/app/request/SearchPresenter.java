/*
 * Passes the five string filters to the search call and acts as its own RespObserver handler, so
 * replies come back through onSuccess and onError on the main thread. Both of these cast view to
 * SearchCallback, so the view given must implement it; SearchCallback extends ActivityView, which
 * is why such a view fits the constructor.
 */
package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import callback.SearchCallback;

import contract.ActivityView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索：结果交给页面的 SearchCallback
 */
public class SearchPresenter implements RespObserver.onResult {
    public ActivityView view;

    public SearchPresenter(ActivityView view) {
        this.view = view;
    }

    public void search(String type, String age, String height, String city, String page) {
        NetworkMgr.getRequest().search(type, age, height, city, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(this));
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        ((SearchCallback) view).onSearchResult(resp);
    }

    @Override
    public void onError(Throwable e) {
        ((SearchCallback) view).onSearchError(e);
    }
}
