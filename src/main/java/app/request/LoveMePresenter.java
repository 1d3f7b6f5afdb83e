/*
 * Sends profile calls and sends results to the view the constructor got. updateUserInfo reports to
 * saveView, while getUserInfo and fetchPersonInfos both report to errorView. Each constructor sets
 * one view, so a presenter built with a TargetView has neither saveView nor errorView for these
 * calls. Requests run on the io scheduler and deliver on the main thread.
 */
package app.request;

import android.text.TextUtils;

import app.callback.MultiCallbackHost;

import cn.norbero.net.NetworkMgr;

import contract.ErrorView;
import contract.SaveView;
import contract.TargetView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 用户资料：查询、批量查询、修改
 */
public class LoveMePresenter {
    public MultiCallbackHost model = new MultiCallbackHost();
    public SaveView saveView;
    public ErrorView errorView;
    public TargetView targetView;

    public LoveMePresenter(SaveView saveView) {
        this.saveView = saveView;
    }

    public LoveMePresenter(ErrorView errorView) {
        this.errorView = errorView;
    }

    public LoveMePresenter(TargetView targetView) {
        this.targetView = targetView;
    }

    public void updateUserInfo(Map<String, String> params) {
        NetworkMgr.getRequest().updateUserInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveView::onSaveResult, saveView::onSaveError);
    }

    public void getUserInfo(int uid) {
        // The uid is sent as text: 42 becomes "42".
        NetworkMgr.getRequest().getUserInfo(uid + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorView::onUserInfoLoaded, errorView::onUserInfoError);
    }

    public void fetchPersonInfos(List<Integer> uids) {
        // The ids are joined with commas, so [5, 9] gives "5,9" and an empty list gives an empty
        // string.
        NetworkMgr.getRequest().getPersonInfos(TextUtils.join(",", uids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorView::onUserInfoLoaded, errorView::onUserInfoError);
    }
}
