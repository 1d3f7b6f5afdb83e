/*
 * Shows the account already tied to a phone number and lets the user either log in as that account
 * or bind the number to the current one. onCreate reads uid, phone, password and source from the
 * Intent, then loadUserInfo fetches that account's profile for showMemberInfo. Each network
 * callback only posts an integer code to ResultHandler, which does the screen work on the main
 * thread: 0/1 for the profile, 4/5 for phone login, 6/7 for binding and 2/3 for the follow-up
 * account login. onDestroy cancels the profile, phone-login and bind requests and drops queued
 * messages, so none of their results arrive after the screen is gone.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import http.AccountLoginRequest;
import cn.norbero.http.HttpResponse;
import http.BindPhoneRequest;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpRequest.RequestListener;
import cn.norbero.http.PhoneLoginRequest;
import cn.norbero.http.PhoneLoginResponse;
import http.UserInfoRequest;
import http.UserInfoResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.ds.UserInfo;

import java.lang.reflect.Field;

import util.AreaUtils;
import util.UserStore;

public class PhoneRegistAct extends BaseAct implements View.OnClickListener {
    private TextView phoneText;
    private TextView nicknameText;
    private TextView memberInfoText;
    private UserInfo userInfo = null;
    /**
     * Phone and password come from the Intent extras "phone" and "pwd" and are sent unchanged by
     * loginByPhone and bindPhone; they stay null when the extras are absent.
     */
    private String phone = null;
    private String password = null;
    private UserInfoRequest userInfoRequest;
    private AccountLoginRequest loginRequest;
    private BindPhoneRequest bindPhoneRequest;
    private PhoneLoginRequest phoneLoginRequest;
    /**
     * Falls back to -9999999 when the Intent has no "uid" extra; loadUserInfo sends whatever value
     * is held here.
     */
    private int uid = -9999999;
    /**
     * Taken from the "from" extra, default 1; only the value 2 makes a successful bind (message 6)
     * also open PerfectInfoAct.
     */
    private int source = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phoneregist);
        adjustStatusBar();
        // The handler must exist before loadUserInfo runs below, because every request callback
        // posts to it.
        handler = new ResultHandler();

        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", -9999999);
            phone = getIntent().getStringExtra("phone");
            password = getIntent().getStringExtra("pwd");
            source = getIntent().getIntExtra("from", 1);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("手机号已注册");
        phoneText = (TextView) findViewById(R.id.tv_phone);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        memberInfoText = (TextView) findViewById(R.id.tv_meminfo);

        findViewById(R.id.switch_btn).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.binding_btn).setOnClickListener(this);

        // Started last, after the TextView fields are assigned, since showMemberInfo writes to
        // them when message 0 arrives.
        loadUserInfo();
    }


    @Override
    protected void onDestroy() {
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
        }
        if (phoneLoginRequest != null) {
            phoneLoginRequest.cancel();
        }
        if (bindPhoneRequest != null) {
            bindPhoneRequest.cancel();
        }
        if (handler != null) {
            // Passing null removes every queued message and callback, so a result posted just
            // before destruction never reaches handleMessage.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.switch_btn) {
            //切换账号
            loginByPhone();
        } else if (v.getId() == R.id.binding_btn) {
            //绑定手机号
            bindPhone();
        }
    }

    /**
     * On API 19 and above the ll_bar spacer is made visible and given the status bar's height; if
     * the height lookup fails it gets 0 and takes no space.
     */
    private void adjustStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);
        }
    }

    // Reads the system status bar height through the internal dimen resource; 0 on failure
    private int getStatusBarHeight() {
        int resourceId = 0;
        int sizeOne = 0;
        try {
            // The static field is read through a throwaway instance; its value is a resource id,
            // turned into an int by parsing its string form and then resolved to pixels.
            Class<?> clzss = Class.forName("com.android.internal.R$dimen");
            Object object = clzss.newInstance();
            Field localField = clzss.getField("status_bar_height");
            int temp = Integer.parseInt(localField.get(object).toString());
            resourceId = temp;
            sizeOne = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sizeOne;
    }

    private void loadUserInfo() {
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
        }
        // Any earlier profile request is cancelled first so only one can post a result; the new
        // one asks for the uid taken from the Intent.
        userInfoRequest = new UserInfoRequest(this);
        userInfoRequest.setUid(uid);
        userInfoRequest.setListener(new RequestListener() {

            @Override
            public void onSuccess(HttpRequest request) {
                UserInfoResponse resp = (UserInfoResponse) request
                        .getResponse();
                // Only code 200 stores the profile and posts 0; any other code, or a transport
                // failure, posts 1 and leaves userInfo as it was.
                if (resp.getCode() == 200) {
                    userInfo = ((UserInfoResponse) request.getResponse())
                            .getUserInfo();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(HttpRequest request) {
                handler.sendEmptyMessage(1);
            }
        });
        userInfoRequest.start();
    }

    /**
     * Built in onCreate with no Looper argument, so it runs on the main thread; that is why
     * callbacks only post codes instead of touching views themselves.
     */
    @SuppressLint("HandlerLeak")
    private class ResultHandler extends Handler {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showMemberInfo();
                    break;

                case 1:
                    showToast("信息获取失败。");
                    break;

                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    showToast("登录成功");
                    // The account login starts here but does not hold up the switch to MainActivity.
                    // Its result messages 2/3 do nothing on screen.
                    loginWithAccount();
                    Intent i = new Intent(PhoneRegistAct.this, MainActivity.class);
                    startActivity(i);
                    // instance is static and stays null until MainActivity has been created, hence the
                    // check.
                    if (MainActivity.instance != null) {
                        MainActivity.instance.setCurrentTab(0);
                    }
                    finish();
                    break;
                case 5:
                    showToast("登录失败。");
                    break;
                case 6:
                    ((BaseApplication) getApplicationContext()).refreshUserInfo();
                    showToast("手机号绑定成功。");
                    if (source == 2) {
                        startActivity(new Intent(PhoneRegistAct.this, PerfectInfoAct.class));
                    }
                    // Result code 1 tells the starting activity that binding succeeded; setResult
                    // is called on no other path.
                    setResult(1);
                    PhoneRegistAct.this.finish();
                    break;
                case 7:
                    showToast("绑定失败,请重新尝试。");
                    break;
            }
        }

    }

    /**
     * Runs only when the stored login is not already for AppConfig.uid and BaseApplication.clientId
     * is non-empty; otherwise nothing is sent.
     */
    private void loginWithAccount() {
        // Example: logged in with stored id 123 while AppConfig.uid is 123 skips the request;
        // stored id 456 with a non-empty clientId sends it.
        if (!(AppSettings.getInstance().isLoggedIn()
                && AppSettings.getInstance().getUserId() == AppConfig.uid)
                && !TextUtils.isEmpty(BaseApplication.clientId)) {
            if (loginRequest != null) {
                loginRequest.cancel();
            }
            loginRequest = new AccountLoginRequest(this);
            // account is a static field, so the clientId is set on the class rather than on this
            // request object.
            AccountLoginRequest.account = BaseApplication.clientId;
            loginRequest.setListener(new RequestListener() {

                @Override
                public void onSuccess(HttpRequest request) {
                    HttpResponse resp = request.getResponse();
                    if (resp.getCode() == 200) {
                        // Recording the logged-in state with AppConfig.uid makes the check above
                        // skip the request next time for the same account.
                        AppSettings.getInstance().setLoggedIn(true);
                        AppSettings.getInstance().setUserId(AppConfig.uid);
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onFailure(HttpRequest request) {
                    handler.sendEmptyMessage(3);
                }
            });
            loginRequest.start();
        }
    }

    private void loginByPhone() {
        if (phoneLoginRequest != null) {
            phoneLoginRequest.cancel();
        }
        // Params are two nulls, the type "mobile", then phone and password from the Intent; an
        // earlier request is cancelled first so only one result is posted.
        phoneLoginRequest = new PhoneLoginRequest(this);
        phoneLoginRequest.setParams(null,null,"mobile",phone,password);
        phoneLoginRequest.setListener(new RequestListener() {
            @Override
            public void onSuccess(HttpRequest request) {
                PhoneLoginResponse resp = (PhoneLoginResponse) request
                        .getResponse();
                if (resp.getCode() == 200) {
                    AppSettings.getInstance().setLoginTime(
                            System.currentTimeMillis());
                    // reset clears the previous account's AppConfig values before the new uid,
                    // flags, token and area are filled in from the response.
                    AppConfig.reset();
                    AppConfig.uid = resp.getUid();

                    AppConfig.loginFlag = 1;
                    AppConfig.sessionFlag = 1;
                    AppConfig.startFlag = 1;
                    AppConfig.token = resp.getToken();
                    AppConfig.area = AreaUtils.parseArea(PhoneRegistAct.this,
                            resp.getArea());
                    // Per-account timestamps start over: birthday and profile time get a fixed
                    // value, sync and update times 0, and refresh, my-info and picture times the
                    // current time.
                    AppSettings.getInstance().setBirthday("2000-01-01 00:00:00");
                    AppSettings.getInstance().setProfileTime(
                            "2000-01-01 00:00:00");
                    AppSettings.getInstance().flag =0;
                    AppSettings.getInstance().setSyncTime(0);
                    AppSettings.getInstance().setRefreshTime(System.currentTimeMillis());
                    AppSettings.getInstance().setUpdateTime(0);
                    // The uid is also kept through UserStore as a decimal string, e.g. 123 becomes
                    // "123".
                    UserStore.saveUid(PhoneRegistAct.this,
                            String.valueOf(AppConfig.uid));
                    AppSettings.getInstance().setAreaName(AreaUtils.parseArea(PhoneRegistAct.this,resp.getArea()));
                    AppSettings.getInstance().setMyInfoTime(System.currentTimeMillis());
                    AppSettings.getInstance().setPicTime(System.currentTimeMillis());
                    // Settings are persisted before message 4 starts MainActivity, so the next screen
                    // reads the new account.
                    AppSettings.getInstance().save();
                    handler.sendEmptyMessage(4);
                } else {
                    // A non-200 code and a transport failure both post 5, so the user sees the
                    // same failure toast for either.
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(HttpRequest request) {
                handler.sendEmptyMessage(5);
            }

        });
        phoneLoginRequest.start();
    }

    private void bindPhone() {
        if (bindPhoneRequest != null) {
            bindPhoneRequest.cancel();
        }
        // Binds using the type "mobile" plus the phone and password from the Intent; an earlier
        // bind request is cancelled first.
        bindPhoneRequest = new BindPhoneRequest(this);
        bindPhoneRequest.setParams("mobile", phone, password);
        bindPhoneRequest.setListener(new RequestListener() {

            @Override
            public void onSuccess(HttpRequest request) {
                HttpResponse resp = request.getResponse();
                if (resp.getCode() == 200) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onFailure(HttpRequest request) {
                handler.sendEmptyMessage(7);
            }
        });
        bindPhoneRequest.start();
    }


    /**
     * Does nothing while userInfo is null, so a failed profile load leaves the views as laid out.
     */
    private void showMemberInfo() {
        if (userInfo != null) {
            StringBuffer memStr = new StringBuffer();
            nicknameText.setText(userInfo.nickname);
            phoneText.setText(phone + "");
            // The three checks are mutually exclusive, so at most one label is added: wmail 2 with
            // vip 2 gives the combined text, wmail 2 with vip 1 only the first part, and neither
            // at 2 leaves the buffer empty so "无" is shown.
            if (userInfo.wmail == 2 && userInfo.vip == 2) {
                memStr.append("私信包月，至尊VIP");
            }
            if (userInfo.wmail == 2 && userInfo.vip != 2) {
                memStr.append("私信包月");
            }
            if (userInfo.vip == 2 && userInfo.wmail != 2) {
                memStr.append("至尊VIP");
            }
            if (TextUtils.isEmpty(memStr)) {
                memberInfoText.setText("无");
            } else {
                memberInfoText.setText(memStr);
            }
        }
    }
}
