/*
 * Phone and SMS-code login form. Text watchers clear field errors, enable the code button once a
 * phone is typed, and enable the login button only when both fields are filled. Both buttons check
 * that the trimmed phone starts with 1 and has 11 characters before calling the network. The reply
 * then goes through RespObserver to an observer built from the presenter's model and a
 * LoginRepoDelegate. A Timer started in onCreate passes the presenter to CountdownTask every
 * second until onDestroy cancels it.
 */
package cn.norbero.ui.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.ui.handlers.NoticeActivity;
import app.callback.PhoneLoginCodeObserver2;
import app.callback.PhoneLoginCodeObserver;
import app.callback.TimeoutConfig;
import request.CountdownTask;
import app.request.LoginRepoDelegate;
import app.request.LoginPresenter;
import cn.norbero.R;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import contract.LoginView;

import java.util.Timer;

@Route(path = "/ezdx/PhoneLoginAct")
public class PhoneLoginAct extends NoticeActivity implements LoginView {
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;

    @BindView(R.id.member_tv)
    public TextView member_tv;

    @BindView(R.id.phone_input_layout)
    public TextInputLayout phoneInputLayout;

    @BindView(R.id.phoneEdit)
    public TextInputEditText phoneEdit;

    @BindView(R.id.code_input_layout)
    public TextInputLayout codeInputLayout;

    @BindView(R.id.codeEdit)
    public TextInputEditText codeEdit;

    @BindView(R.id.getCodeBtn)
    public Button getCodeBtn;

    @BindView(R.id.loginBtn)
    public Button loginBtn;

    /**
     * Created in onCreate with this activity; doLogin and getCodeNum read its model and view.
     */
    public LoginPresenter mPresent;

    /**
     * The timer is kept so onDestroy can cancel it and stop ticks once the screen is gone.
     */
    private Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone_act);

        ButterKnife.bind(this, getWindow().getDecorView());

        addMapEntry("PhoneLoginAct", "onCreate");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mPresent = new LoginPresenter(this);
        mTimer = new Timer();
        // The first tick comes after 1000 ms and then one every 1000 ms, on the Timer's own thread
        // rather than the main thread.
        mTimer.schedule(new CountdownTask(mPresent), 1000, 1000);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public String getPhone() {
        // Appending "" turns the Editable into a String.
        return phoneEdit.getText() + "";
    }

    public final void updateLoginButtonState() {
        Button button = loginBtn;
        // The button is enabled only when both fields have at least one character; the content
        // isn't validated here.
        if (phoneEdit.getText().length() > 0 && codeEdit.getText().length() > 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.codeEdit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onCodeInputChange() {
        codeInputLayout.setError(null);
        updateLoginButtonState();
    }

    @OnTextChanged(value = R.id.phoneEdit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPhoneInputChange() {
        phoneInputLayout.setError(null);
        // Any non-empty phone enables the code button; the format is checked only on click.
        getCodeBtn.setEnabled(phoneEdit.getText().length() > 0);
        updateLoginButtonState();
    }

    @OnClick(R.id.loginBtn)
    public void doLogin() {
        addMapEntry("PhoneLoginAct", "loginBtnClick");
        LoginPresenter presenter = mPresent;
        String phone = getPhone().trim();
        String code = (codeEdit.getText() + "").trim();
        // 手机号须以1开头且共11位
        if (phone.startsWith("1") && phone.length() == 11) {
            // Codes shorter than 3 characters are rejected here, with an error under the code
            // field.
            if (code != "" && code.length() >= 3) {
                LoginRepoDelegate listener = new LoginRepoDelegate(presenter);
                TimeoutConfig model = (TimeoutConfig) presenter.model;
                // Verification runs on the io scheduler, and PhoneLoginCodeObserver2 handles the
                // reply on the main thread.
                NetworkMgr.getRequest().reportCodeMsgNum(phone, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RespObserver(new PhoneLoginCodeObserver2(model, listener)));
            } else {
                // The presenter's view is cast back to this activity type to reach
                // codeInputLayout.
                PhoneLoginAct view = (PhoneLoginAct) presenter.view;
                view.addMapEntry("PhoneLoginAct", "CodeNumError");
                view.codeInputLayout.setError("验证码错误");
            }
        } else {
            ((PhoneLoginAct) presenter.view).showPhoneError();
        }
    }

    @OnClick(R.id.getCodeBtn)
    public void getCodeNum() {
        addMapEntry("PhoneLoginAct", "getCodeBtnClick");
        LoginPresenter presenter = mPresent;
        String phone = getPhone().trim();
        if (phone.startsWith("1") && phone.length() == 11) {
            LoginRepoDelegate listener = new LoginRepoDelegate(presenter);
            TimeoutConfig model = (TimeoutConfig) presenter.model;
            // Requests a code with purpose "signup"; PhoneLoginCodeObserver handles the reply on
            // the main thread.
            NetworkMgr.getRequest().getCodeMsgNum(phone, "signup")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver(new PhoneLoginCodeObserver(model, listener)));
        } else {
            ((PhoneLoginAct) presenter.view).showPhoneError();
        }
    }


    public void showPhoneError() {
        addMapEntry("PhoneLoginAct", "phoneNumError");
        phoneInputLayout.setError("手机号错误");
    }
}
