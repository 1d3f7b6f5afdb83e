/*
 * Handles the reply to an SMS code check on the phone login screen. On code 0 it checks the typed
 * number and either starts a mobile login, whose reply goes to LoginResultObserver, or marks the
 * phone field as wrong. A rejected code or a network error shows the same toast.
 */
package app.callback;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.login.PhoneLoginAct;

import app.request.LoginPresenter;
import app.request.LoginRepoDelegate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.ToastUtil;

/**
 * 手机号验证回调
 */
public class PhoneLoginCodeObserver2 implements RespObserver.onResult {

    public final LoginRepoDelegate presenterRef;

    /**
     * The holder must be a LoginRepoDelegate whose presenter view is a PhoneLoginAct, or the casts
     * in both callbacks throw ClassCastException.
     */
    public PhoneLoginCodeObserver2(TimeoutConfig config, LoginRepoDelegate holder) {
        presenterRef = holder;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        PhoneLoginAct p = (PhoneLoginAct) presenterRef.presenter.view;
        if (result.getCode() == 0) {
            LoginPresenter presenter = p.mPresent;
            // The number is read from the screen when the reply arrives, not when the code was
            // requested.
            String phone = p.getPhone();
            // Only an 11-digit number starting with 1 is accepted as a mobile number
            if (phone.startsWith("1") && phone.length() == 11) {
                TimeoutConfig model = (TimeoutConfig) presenter.model;
                // doLogin runs on the io scheduler and reports on the Android main thread. The
                // presenter's model, cast to TimeoutConfig, is passed with the presenter to
                // LoginResultObserver.
                NetworkMgr.getRequest().doLogin("mobile", phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RespObserver(new LoginResultObserver(model, presenter)));
            } else {
                ((PhoneLoginAct) presenter.view).showPhoneError();
            }
        } else {
            // Any nonzero code counts as a wrong SMS code and starts no login.
            ToastUtil.show(p, "短信验证码错误");
        }
    }

    @Override
    public void onError(Throwable e) {
        PhoneLoginAct p = (PhoneLoginAct) presenterRef.presenter.view;
        ToastUtil.show(p, "短信验证码错误");
    }
}
