/*
 * Runs on the Timer's thread but does all its work on the UI thread, so seconds is only touched
 * there.
 */
package request;

import app.request.LoginPresenter;

import cn.norbero.ui.login.PhoneLoginAct;

import java.util.TimerTask;

/**
 * 获取验证码倒计时：按钮禁用 60 秒后按手机号输入重新启用
 */
public class CountdownTask extends TimerTask {
    public final LoginPresenter presenter;
    public int seconds = 60;

    public CountdownTask(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        PhoneLoginAct act = (PhoneLoginAct) presenter.view;
        act.runOnUiThread(() -> {
            // While the button is enabled, the counter stays at 60, so each new countdown starts
            // fresh.
            if (act.getCodeBtn.isEnabled()) {
                seconds = 60;
            } else if (--seconds <= 0) {
                seconds = 60;
                act.getCodeBtn.setEnabled(act.phoneEdit.getText().length() > 0);
            }
        });
    }
}
