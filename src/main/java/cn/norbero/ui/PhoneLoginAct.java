/*
 * Runs the phone-number sign-in screen: the user requests an SMS code, then either logs in with
 * that code or, in verification mode (loginType 2), has the number checked or is sent on to
 * registration. Clicks in onClick start requestSmsCode, doLogin or verifyCode, each of which sends
 * one network request. Their listeners only post numbered messages to PhoneLoginHandler, which
 * updates views, shows dialogs and opens the next activity. The phone, verifyCode, uid and
 * countdownSeconds fields carry state between these steps, so the code must be requested before
 * the login button is enabled.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.AccountLoginRequest;
import net.AccountLoginResponse;
import net.BindPhoneRequest;
import net.BindPhoneResponse;
import net.HttpRequest;
import net.PhoneLoginRequest;
import net.PhoneLoginResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.LoveApp;
import cn.norbero.R;

import sms.SendCodeRequest;
import sms.SendCodeResponse;

import util.AreaUtils;

import log.Logger;

import java.lang.reflect.Field;

public class PhoneLoginAct extends BaseAct implements View.OnClickListener {

    private Button sendCodeBtn, loginBtn;
    private EditText phoneEdit, codeEdit;

    /**
     * One field per request kind; each is cancelled before a new one of the same kind starts, so a
     * repeated click never leaves two live requests whose listeners both post results.
     */
    private SendCodeRequest smsRequest;
    private PhoneLoginRequest loginRequest;
    private AccountLoginRequest configRequest;
    private BindPhoneRequest codeVerifyRequest;

    //登录类型，为2时进行手机验证
    private int loginType;
    private String phone, verifyCode, platform = null;
    /**
     * Sentinel meaning no uid has come back from the SMS request yet; onClick compares against it
     * to choose between verifyCode and registration.
     */
    private int uid = -9999999;

    /**
     * Seconds left before the send button is enabled again; message 3 and resetSendButton both set
     * it back to 60.
     */
    private int countdownSeconds = 60; //倒计时变量
    private ProgressBar progressBar;


    /**
     * Receives what-codes from request listeners and from onClick and does all view and navigation
     * work. It is created in onCreate, so it is bound to the main looper and messages sent from
     * request callbacks are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private class PhoneLoginHandler extends Handler {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Calls requestConfig first, so the settings upload uses the uid that doLogin has
                // just stored in AppConfig. It then finishes this screen so that back does not
                // return to the login form.
                case 0: //登陆成功
                    progressBar.setVisibility(View.GONE);
                    requestConfig();
                    if(loginType == 0) {
                        Intent i = new Intent(PhoneLoginAct.this, InitRecommendAct.class);
                        startActivity(i);
                    }else {
                        Intent i = new Intent(PhoneLoginAct.this, MainAct.class);
                        startActivity(i);
                        // tabHost is static and may not exist yet if MainAct has never been
                        // created, so tab 0 is selected only when it is non-null.
                        if(MainAct.tabHost != null){
                            MainAct.tabHost.setCurrentTab(0);
                        }
                    }
                    finish();
                    break;
                case 1: //登录失败
                    // Login failed for either a non-200 code or a network failure. Type 1 asks
                    // before creating an account, and other types go straight to BasicInfoAct with
                    // the typed phone and code.
                    progressBar.setVisibility(View.GONE);
                    if(loginType == 1){
                        String title = "是否创建新账户";
                        String message = "系统中不存在与您选择的手机相对应的账户，是否创建新账户？";
                        String btn_text = "创建账户";
                        String btn_text2 = "取消";
                        showConfirmDialog(title, message, btn_text, btn_text2, new ConfirmCallback() {

                            @Override
                            public void onResult(boolean isPositive) {
                                if (isPositive == true) {
                                    Intent intent = new Intent(PhoneLoginAct.this, BasicInfoAct.class);
                                    intent.putExtra("platform", "cellphone");
                                    intent.putExtra("code", codeEdit.getText().toString().trim());
                                    intent.putExtra("phone", phone);
                                    startActivity(intent);
                                }
                            }
                        });
                    }else{
                        Intent intent = new Intent(PhoneLoginAct.this, BasicInfoAct.class);
                        intent.putExtra("platform", "cellphone");
                        intent.putExtra("code", codeEdit.getText().toString().trim());
                        intent.putExtra("phone", phone);
                        startActivity(intent);

                    }
                    break;
                // Sent by requestSmsCode whenever its format checks reject the number.
                case 2:
                    String title = "提示";
                    String message = "电话号码输入错误，手机号长度11位，且必须以13、15、18或17开始。";
                    String btn_text = "知道了";
                    boolean exit = false;
                    showAlertDialog(title, message, btn_text, exit);
                    break;
                // Disables the phone field and send button for the countdown. Removing the
                // runnable before posting it keeps a second press from making two ticks per
                // second.
                case 3:
                    //重启60秒倒计时
                    phoneEdit.setEnabled(false);
                    sendCodeBtn.setEnabled(false);
                    countdownSeconds = 60;
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 1000);
                    break;
                case 4:
                    phoneEdit.setClickable(false);
                    codeEdit.setClickable(false);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                // Sent only for code 200 from the SMS request, after uid and the SMS send time
                // have been stored.
                case 5:
                    title = "获取验证码成功";
                    message = "获取验证码的申请已经提交，验证码会以短信形式发送。请耐心等待。";
                    btn_text = "确定";
                    exit = false;
                    showAlertDialog(title, message, btn_text, exit);
                    ((LoveApp)getApplicationContext()).refreshMyInfo();
                    break;
                case 6:
                    title = "获取验证码失败";
                    message = "获取验证码失败。请您再次尝试获取。";
                    btn_text = "确定";
                    exit = false;
                    showAlertDialog(title, message, btn_text, exit);
                    // The countdown was started before the request went out, so on failure the
                    // button is restored at once instead of waiting the full 60 seconds.
                    resetSendButton();
                    break;
                case 8:
                    title = "提示";
                    message = "您在2分钟内不能重新获取验证码。";
                    btn_text = "确定";
                    exit = false;
                    showAlertDialog(title, message, btn_text, exit);
                    break;
                case 10:
                    title = "获取验证码失败";
                    message = "您已获取验证码，请查收短信，输入验证码。";
                    btn_text = "确定";
                    exit = false;
                    showAlertDialog(title, message, btn_text, exit);
                    resetSendButton();
                    break;
                // Opens PhoneRegistAct with the uid from the SMS response and the typed code as
                // "pwd". Request code 1 is matched in onActivityResult.
                case 13://注册
                    Intent intent = new Intent(PhoneLoginAct.this,PhoneRegistAct.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("phone", phone);
                    intent.putExtra("pwd", verifyCode);
                    intent.putExtra("from", 2);
                    startActivityForResult(intent, 1);
                    break;
                case 14://验证成功
                    startActivity(new Intent(PhoneLoginAct.this, PerfectInfoAct.class));
                    finish();
                    break;
                case 15:
                    showTip("验证失败，请重试。");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phonelogin);
        setupStatusBar();
        // Must be created before any click can start a request, because every listener and the
        // countdown post through it.
        handler = new PhoneLoginHandler();
        if(getIntent() != null)
            loginType = getIntent().getIntExtra("phonelogintype", 0);
        TextView tvTitle = (TextView) findViewById(R.id.login_tv_title);
        sendCodeBtn = (Button) findViewById(R.id.phonelogin_send_btn);
        sendCodeBtn.setOnClickListener(this);
        TextView tvRight = (TextView) findViewById(R.id.login_tv_right);
        phoneEdit = (EditText) findViewById(R.id.phonelogin_phonenum_ed);
        codeEdit = (EditText) findViewById(R.id.phonelogin_verificationcode_ed);
        progressBar = (ProgressBar) findViewById(R.id.usercheck_pb_reportsmscode_waiting);
        progressBar.setVisibility(View.GONE);
        loginBtn = (Button) findViewById(R.id.phonelogin_btn);
        // Stays disabled until the send button is pressed with a non-empty number, so a code has
        // been requested at least once before login can run.
        loginBtn.setEnabled(false);
        loginBtn.setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        if(loginType == 2){
            tvTitle.setText("验证手机号");
            tvRight.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setText("手机登录");
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
	protected void onDestroy() {
        handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_left){
            finish();
        }else if (v.getId() == R.id.phonelogin_send_btn) {
            //获取手机号
            String phonenum = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phonenum)) {
                showTip("请输入手机号码！");
            }else{
				// The login button is enabled before requestSmsCode checks the format, so it
				// unlocks even when the number is then rejected with message 2.
				loginBtn.setEnabled(true);
				requestSmsCode();
            }
        }else if (v.getId() == R.id.tv_registe_info) {
            Intent i = new Intent(this, BrowserAct.class);
			i.putExtra("viewType", 0);
			startActivity(i);
        } else if (v.getId() == R.id.phonelogin_btn) {
            platform = "mobile";
            phone = phoneEdit.getText().toString().trim();
            // Keeps only the last 11 characters. For example, "+8613812345678" has 14 characters
            // and becomes "13812345678".
            if (phone.length() > 11) {
                phone = phone.substring(phone.length() - 11);
            }
            verifyCode = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                showTip("请输入手机号码或验证码！");
            }else {
                // In verification mode the sentinel uid selects verifyCode. After a 200 SMS
                // response has stored a uid, the same button opens registration through message
                // 13.
                if(loginType == 2){
                    if(uid == -9999999){
                        verifyCode();
                    }else{
                        handler.sendEmptyMessage(13);
                    }
                }else{
                    doLogin();
                }
            }
        }
    }

    /**设置状态栏**/
    private void setupStatusBar() {
        // On API 19 and later, a placeholder bar is shown and sized to the status bar height. On
        // older versions it keeps its layout state.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);
        }
    }

    /**
     * Uses reflection to read the status_bar_height id from the platform's internal dimen class,
     * then resolves it to pixels. If any step throws, the stack trace is printed and 0 is
     * returned, which makes the placeholder bar zero pixels high.
     */
    private int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 倒计时逻辑
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("PhoneLoginAct", "m60SecondRunnable");
            if (--countdownSeconds > 0) {
                // The next tick is posted before the label is updated, and posting stops as soon
                // as the count reaches 0.
                handler.postDelayed(countdownRunnable, 1000);
                sendCodeBtn.setText(String.valueOf(countdownSeconds) + "秒");
            } else {
                resetSendButton();
            }
        }
    };

    /**
     * 恢复按钮之前的状态
     */
    private void resetSendButton() {
        // Also removes any pending tick, so calling this in the middle of a countdown stops it for
        // good.
        countdownSeconds = 60;
        phoneEdit.setEnabled(true);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setText("提交");
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * 向服务器发送获取验证码请求
     */
    private void requestSmsCode() {
        // The number is accepted when it contains one of the two-digit prefixes 13, 14, 15, 17, 18
        // or 19 and at least 11 characters run from the first place that prefix occurs. For
        // example, "0013800000000" has "13" at index 2 and 13 - 2 = 11, so it passes.
        // "00000000013" has "13" at index 9, leaving only 2 characters, so message 2 is sent.
        final String phoneStr = phoneEdit.getText().toString().trim();
        if (phoneStr.length() < 11) {//手机号长度不正确
            handler.sendEmptyMessage(2);
        }else {
            int start13 = phoneStr.indexOf("13");
            int start14 = phoneStr.indexOf("14");
            int start15 = phoneStr.indexOf("15");
            int start18 = phoneStr.indexOf("18");
            int start17 = phoneStr.indexOf("17");
            int start19 = phoneStr.indexOf("19");//适用于中国国内
            // None of the prefixes occurs anywhere in the text, so the number is rejected without
            // checking lengths.
            if (start13 == -1 && start14 == -1 && start15 == -1 && start18 == -1 && start17 == -1 && start19 == -1) {
                handler.sendEmptyMessage(2);
            }else {
                // Rejects the number when every prefix that occurs has fewer than 11 characters
                // from its first position to the end.
                if ((start13 == -1 || (phoneStr.length() - start13) < 11) && (start14 == -1 || (phoneStr.length() - start14) < 11) && (start15 == -1 || (phoneStr.length() - start15) < 11) && (start18 == -1 || (phoneStr.length() - start18) < 11)
                        && (start17 == -1 || (phoneStr.length() - start17) < 11) && (start19 == -1 || (phoneStr.length() - start19) < 11)) {
                    handler.sendEmptyMessage(2);
                }else {
                    Logger.debug("PhoneLoginAct", "validate mobile number");
                    //之前的获取验证码取消
                    AppSettings.getInstance().setPhoneNumber(phoneStr);
                    if (smsRequest != null) {
                        smsRequest.cancel();
                        smsRequest = null;
                    }
                    // The countdown starts before the request is sent. Message 6 or 10 later cuts
                    // it short through resetSendButton.
                    handler.sendEmptyMessage(3);


                    smsRequest = new SendCodeRequest(this);
                    // Sends the last 11 characters, so any leading country code or other text is
                    // dropped.
                    phone = phoneStr.substring(phoneStr.length() - 11, phoneStr.length());
                    smsRequest.phone = phone;
                    // The request carries the sentinel uid and type 6. The uid in the response
                    // replaces the field, which then sends later verification-mode clicks to
                    // registration.
                    smsRequest.uid = -9999999;
                    smsRequest.type = 6;

                    smsRequest.setListener(new HttpRequest.RequestListener() {
                        @Override
                        public void onSuccess(HttpRequest request) {
                            SendCodeResponse resp = (SendCodeResponse) request.getResponse();
                            if (resp.getCode() == 200) {
                                uid = resp.getUid();
                                //成功
                                AppSettings.getInstance().setSmsCodeTime(System.currentTimeMillis());
                                handler.sendEmptyMessage(5);
                            }else if(resp.getCode() == 201){
                                handler.sendEmptyMessage(10);
                            }else {
                                handler.sendEmptyMessage(6);
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request) {
                            handler.sendEmptyMessage(6);
                        }
                    });
                    smsRequest.start();
                }
            }
        }
    }


    /**
     * Uploads LoveApp.settingsValue once per uid. A request is sent only if settings were never
     * uploaded or were uploaded for a different uid than AppConfig.uid, and nothing is sent when
     * the value is empty.
     */
    private void requestConfig() {

        if (!AppSettings.getInstance().isSettingsUploaded() || AppSettings.getInstance().getSettingsUid() != AppConfig.uid) {
            if (!TextUtils.isEmpty(LoveApp.settingsValue)) {
                if (configRequest != null) {
                    configRequest.cancel();
                }

                configRequest = new AccountLoginRequest(PhoneLoginAct.this);
                configRequest.settings = LoveApp.settingsValue;

                configRequest.setListener(new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(HttpRequest request) {
                        AccountLoginResponse resp = (AccountLoginResponse) request.getResponse();
                        if (resp.getCode() == 200) {
                            // 设置成功
                            AppSettings.getInstance().setSettingsUploaded(true);
                            // Storing the uid with the flag means a later login as the same user
                            // skips the upload, while a different user triggers it again.
                            AppSettings.getInstance().setSettingsUid(AppConfig.uid);
                            // PhoneLoginHandler has no case for 11 or 12, so both fall to the
                            // default branch and change nothing on screen.
                            handler.sendEmptyMessage(11);
                        }else {
                            //设置失败
                            handler.sendEmptyMessage(12);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request) {
                        handler.sendEmptyMessage(12);
                    }
                });

                configRequest.start();
            }
        }
    }


    /**
     * 向服务器发送登录请求
     */
    private void doLogin() {
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        loginRequest = new PhoneLoginRequest(this);
        // Only platform, phone and code are filled; the first two parameters are passed as null.
        loginRequest.setParams(null, null, platform, phone, verifyCode);

        loginRequest.setListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest request) {
                PhoneLoginResponse resp = (PhoneLoginResponse) request.getResponse();
                if (resp.getCode() == 200) {
                    AppSettings.getInstance().setLoginTime(System.currentTimeMillis());
                    // AppConfig is reset before the new uid, session key and area are assigned, so
                    // this order keeps the fresh values from being cleared.
                    AppConfig.reset();
                    AppConfig.uid = resp.getUid();

                    // Message, sound and vibration notifications are switched on for every fresh
                    // login, whatever values were kept before.
                    AppConfig.msgNotify = 1;
                    AppConfig.soundNotify = 1;
                    AppConfig.vibrateNotify = 1;

                    AppConfig.sessionKey = resp.getSessionKey();
                    AppConfig.areaName = AreaUtils.getAreaName(PhoneLoginAct.this,resp.getAreaCode());
                    // Resets the last-message and last-visit times to a fixed early timestamp and
                    // zeroes the counters. Start, refresh and active times become now, and save
                    // persists all of this before message 0 leaves the screen.
                    AppSettings.getInstance().setLastMsgTime("2000-01-01 00:00:00");
                    AppSettings.getInstance().setLastVisitTime("2000-01-01 00:00:00");
                    AppSettings.getInstance().msgCount = 0;
                    AppSettings.getInstance().setLastCheckTime(0);
                    AppSettings.getInstance().setStartTime(System.currentTimeMillis());
                    AppSettings.getInstance().setLastReadTime(0);
                    AppSettings.getInstance().setRefreshTime(System.currentTimeMillis());
                    AppSettings.getInstance().setActiveTime(System.currentTimeMillis());
                    AppSettings.getInstance().save();
                    handler.sendEmptyMessage(0);
                }else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(HttpRequest request) {
                handler.sendEmptyMessage(1);
            }
        });

        loginRequest.start();
    }

    /**
     * Used only in verification mode while uid is still the sentinel. It sends platform, phone and
     * code as a BindPhoneRequest: 200 opens PerfectInfoAct and closes this screen, and any other
     * result shows a retry tip through message 15.
     */
    private void verifyCode(){
        if(codeVerifyRequest != null){
            codeVerifyRequest.cancel();
        }
        codeVerifyRequest = new BindPhoneRequest(this);
        codeVerifyRequest.setParams(platform, phone, verifyCode);

        codeVerifyRequest.setListener(new HttpRequest.RequestListener() {

            @Override
            public void onSuccess(HttpRequest request) {
                BindPhoneResponse resp = (BindPhoneResponse) request.getResponse();
                if (resp.getCode() == 200) {
                    handler.sendEmptyMessage(14);
                } else {
                    handler.sendEmptyMessage(15);
                }
            }

            @Override
            public void onFailure(HttpRequest request) {
                handler.sendEmptyMessage(15);
            }
        });

        codeVerifyRequest.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 from the registration screen (request code 1) is passed up to whoever started
        // this activity, and then this screen closes as well.
        if(requestCode == 1 && resultCode == 1){
            setResult(1);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
