/*
 * Handles the reply to a login request, and only when the LoginPresenter's loginType is mobile;
 * both methods ignore other types. Code 0 with data stores the uid, sets RESULT_OK, refreshes user
 * info and closes PhoneLoginAct. Code 2 opens the registration screen and also closes
 * PhoneLoginAct. Any other code records a failure and shows a toast while the screen stays open.
 * Each path records an event through addMapEntry.
 */
package app.callback;

import android.app.Activity;

import app.request.LoginPresenter;
import app.ui.handlers.NoticeActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import prefs.PrefCache;
import util.ToastUtil;
import cn.norbero.BaseApplication;
import cn.norbero.bean.UidInfo;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.login.PhoneLoginAct;

import java.util.Objects;

public class LoginResultObserver implements RespObserver.onResult {
    public final LoginPresenter callback;

    public LoginResultObserver(TimeoutConfig timeoutConfig, LoginPresenter callback) {
        this.callback = callback;
    }

    public void onSuccess(EzdxResp response) {
        LoginPresenter presenter = this.callback;
        if (presenter.loginType.equals("mobile")) {
            // The presenter's view must be the PhoneLoginAct, or this cast fails with
            // ClassCastException.
            PhoneLoginAct activity = (PhoneLoginAct) presenter.view;
            String phone = activity.getPhone().trim();
            // The trimmed phone is cached for every mobile reply, before the code is checked, so
            // it is stored even when login fails.
            PrefCache.INSTANCE.put("phone", phone);
            if (response.getCode() == 0 && response.getData() != null) {
                activity.addMapEntry("PhoneLoginAct", "loginSuccess");
                Integer uid = ((UidInfo) response.getData()).getUid();
                PrefCache.INSTANCE.put("userId", uid);
                // RESULT_OK tells the caller the login succeeded.
                activity.setResult(Activity.RESULT_OK);
                ((BaseApplication) activity.getApplicationContext()).refreshUserInfo();
            } else {
                // Example: code 0 with null data also lands here and, not being 2, is treated as
                // loginFail. It returns before finish, so the user can try again.
                if (response.getCode() != 2) {
                    activity.addMapEntry("PhoneLoginAct", "loginFail");
                    ToastUtil.show(activity, "\u767b\u5f55\u5931\u8d25,\u7a0d\u540e\u518d\u8bd5");
                    return;
                }
                // Code 2: no account yet, continue with registration
                activity.addMapEntry("PhoneLoginAct", "toRegister");
                // The registration route gets the phone under the token key and mobile as
                // bindtype; navigation starts before this activity finishes.
                Postcard card = ARouter.getInstance().build("/ezdx/RegisterAct");
                String token = activity.getPhone();
                card.getExtras().putString("token", token);
                card.getExtras().putString("bindtype", "mobile");
                card.navigation();
            }
            // Reached only by code 0 with data and by code 2, because every other reply has
            // already returned.
            activity.finish();
        }
    }

    public void onError(Throwable e) {
        LoginPresenter presenter = this.callback;
        if (presenter.loginType.equals("mobile")) {
            NoticeActivity activity = (PhoneLoginAct) presenter.view;
            Objects.requireNonNull(activity);
            // The failure event appends the exception's message after loginFail.
            activity.addMapEntry("PhoneLoginAct", "loginFail" + e.getMessage());
            ToastUtil.show(activity, "\u767b\u5f55\u5931\u8d25,\u7a0d\u540e\u518d\u8bd5");
        }
    }
}
