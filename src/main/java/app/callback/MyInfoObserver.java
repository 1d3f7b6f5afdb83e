/*
 * Stores the current user's profile from a successful reply. With code 0 and data, the PersonInfo
 * becomes BaseApplication.userInfo, is loaded into AppConfig and is cached under myInfo. Its uid
 * is also cached under userId when EmptyChecks finds it not empty. The delegate must be a
 * MyInfoRepoDelegate.Listener, and errors change nothing.
 */
package app.callback;

import app.request.MyInfoRepoDelegate;
import cn.norbero.AppConfig;
import cn.norbero.BaseApplication;
import cn.norbero.bean.PersonInfo;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.UserInfoCallbacks;

import java.util.Objects;

import prefs.PrefCache;

import util.EmptyChecks;

public class MyInfoObserver implements RespObserver.onResult {
    public final UserInfoCallbacks callback;

    public MyInfoObserver(AuthPresenter host, UserInfoCallbacks delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        Objects.requireNonNull((MyInfoRepoDelegate.Listener) this.callback);
        if (response.getCode() == 0 && response.getData() != null) {
            System.out.println(new StringBuilder("==========myinfo======").append(response.toString()).toString());
            PersonInfo data = (PersonInfo) response.getData();
            // BindPhoneObserver reads this static field for the uid, so a successful reply here
            // must come before a phone bind.
            BaseApplication.userInfo = data;
            AppConfig.load(data);
            if (!EmptyChecks.isEmpty(data.getUid())) {
                Integer uid = data.getUid();
                PrefCache.INSTANCE.put("userId", uid);
            }
            PrefCache.INSTANCE.put("myInfo", data);
        }
    }

    public void onError(Throwable e) {
        Objects.requireNonNull((MyInfoRepoDelegate.Listener) this.callback);
    }
}
