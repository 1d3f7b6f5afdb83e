/*
 * Runs the screen where a user enters a phone number, asks for an SMS verification code and then
 * binds that number. A click on the send button checks the number, starts a 60-second lock on the
 * send button and sends a SendCodeRequest. A click on the bind button either submits a
 * BindPhoneRequest or opens PhoneRegistAct, depending on whether a uid came back with the code.
 * Network callbacks only post message codes to MessageHandler, which does all the view updates.
 * userId, phoneNumber and countdown are shared between the click handlers, the callbacks and the
 * timer.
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

import cn.norbero.http.HttpRequest;
import http.BindPhoneRequest;
import cn.norbero.http.HttpResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.R;

import sms.SendCodeRequest;
import sms.SendCodeResponse;

import log.Logger;

import java.lang.reflect.Field;

public class BindingPhoneAct extends BaseAct implements View.OnClickListener {
	private Button backButton;
	private LinearLayout bindingLayout;
	private TextView tipView;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button sendCodeButton;
	private Button bindButton;
	private ProgressBar progressBar;
	private SendCodeRequest sendCodeRequest;
	private BindPhoneRequest bindRequest;
	private String phoneNumber;
	/**
	 * Seconds left before the send button unlocks again; every path that restarts or stops the
	 * timer sets it back to 60.
	 */
	private int countdown = 60;
	private CharSequence sendCodeLabel;
	// -9999999 means no uid was returned when the code was sent
	private int userId = -9999999;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_binding_phone);

        initStatusBar();


		handler = new MessageHandler();

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定手机");

		bindingLayout = (LinearLayout) findViewById(R.id.binding_layout);
		tipView = (TextView) findViewById(R.id.binding_tv);
		phoneEdit = (EditText) findViewById(R.id.binding_ed_phonenum);
		codeEdit = (EditText) findViewById(R.id.binding_ed_verificationcode);
		sendCodeButton = (Button) findViewById(R.id.binding_send_btn);
		// The label is captured before the countdown overwrites it with "N秒", so resetCountdown
		// can restore it.
		sendCodeLabel = sendCodeButton.getText();
		sendCodeButton.setOnClickListener(this);
		bindButton = (Button) findViewById(R.id.binding_ok_btn);
		// Stays disabled until the send button is clicked with a number that differs from the
		// stored AppConfig.mobile.
		bindButton.setEnabled(false);
		bindButton.setOnClickListener(this);


		backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.binding_pb_waiting);
		progressBar.setVisibility(View.GONE);
	}

    private void initStatusBar() {
        // The ll_bar spacer is shown and sized to the status bar height only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19){
            LinearLayout linear_bar = (LinearLayout)findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int height = getStatusBarHeight();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linear_bar.getLayoutParams();
            params.height = height;
            linear_bar.setLayoutParams(params);
        }
    }

    // Reads the system status bar height through the internal dimen resource
    private int getStatusBarHeight() {
        // Stays 0 if the reflection fails, which gives the spacer zero height.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is a resource id, parsed from its string form and then resolved to
            // pixels.
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so it does not run on this activity's views after
		// destroy.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		} else if (v.equals(sendCodeButton)) {

			String phonenum = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phonenum)) {
				showToast("请输入手机号码！");
				return;
			} else if (!TextUtils.isEmpty(AppConfig.mobile)
					&& phonenum.equals(AppConfig.mobile)) {
				// The number is already the stored mobile, so only the binding layout is shown and
				// no code is requested.
				bindingLayout.setVisibility(View.VISIBLE);
				return;
			} else {
				bindingLayout.setVisibility(View.GONE);
				// Enabled before sendVerifyCode checks the format, so it stays enabled even when
				// the number is then rejected.
				bindButton.setEnabled(true);
				sendVerifyCode();
				return;
			}
		} else if (v.equals(bindButton)) {

			String phonenum = phoneEdit.getText().toString().trim();
			String phonecode = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phonenum) || TextUtils.isEmpty(phonecode)) {
				showToast("请输入手机号码或验证码！");
				return;
			} else {

				// Stops the timer and restores the send button before the binding step.
				resetCountdown();
				//提交验证
				if(userId== -9999999) {
					// uid still holds its initial value, so the number is bound directly on this
					// screen.
					submitBinding();
				}else{
					// Otherwise the uid, phone and code (sent as "pwd") go to PhoneRegistAct with
					// request code 1, which onActivityResult handles.
					Intent intent = new Intent(this, PhoneRegistAct.class);
					intent.putExtra("uid",userId);
					intent.putExtra("phone",phonenum);
					intent.putExtra("pwd",phonecode);
					intent.putExtra("from",1);
					startActivityForResult (intent, 1);
				}
			}
		}
	}


	@SuppressLint("HandlerLeak")
	private class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String title = "";
			String message = "";
			String btn_text = "确定";
			// exit stays false for every alert shown here.
			boolean exit = false;
			switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				// loginType is changed only for serverIndex 0; the bound flag, mobile and
				// logged-in state are set either way before the settings are saved.
				if (AppConfig.serverIndex == 0) {
					AppConfig.loginType = 2;
				}
				AppConfig.phoneBound = 1;
				AppConfig.mobile = phoneEdit.getText().toString();
				AppSettings.getInstance().save();
				AppConfig.setLoggedIn(true);
				((BaseApplication) getApplicationContext()).refreshMyInfoIfNeeded();
				BindingPhoneAct.this.finish();
				break;
			// Posted when the send-code request fails.
			case 1:
				progressBar.setVisibility(View.GONE);
				title = "验证码错误";
				message = "请检查并重新输入验证码。如果仍然有问题请1小时候后重新获取验证码。";
				showAlert(title, message, btn_text, exit);
				break;
			// Posted by the format checks in sendVerifyCode; resetting unlocks the phone field and
			// send button again.
			case 2:
				title = "提示";
				message = "电话号码输入错误，手机号长度11位，且必须以13、15、18或17开始。";
				btn_text = "知道了";
				showAlert(title, message, btn_text, exit);
				resetCountdown();
				break;
			case 3:
				// Locks the phone field and send button and restarts the timer; removing pending
				// callbacks first keeps only one tick chain running, and the first tick fires
				// after one second.
				phoneEdit.setEnabled(false);
				sendCodeButton.setEnabled(false);
				countdown = 60;
				handler.removeCallbacks(countdownRunnable);
				handler.postDelayed(countdownRunnable, 1000);
				break;
			case 4:
				phoneEdit.setClickable(false);
				codeEdit.setClickable(false);
				progressBar.setVisibility(View.VISIBLE);
				break;
			// Posted when the send-code response has code 200, after the uid has been stored.
			case 5:
				title = "获取验证码成功";
				message = "获取验证码的申请已经提交，验证码会以短信形式发送。请耐心等待。";
				showAlert(title, message, btn_text, exit);
				((BaseApplication) getApplicationContext()).refreshUserInfo();
				break;
			case 6:
				title = "获取验证码失败";
				message = "获取验证码失败。请您再次尝试获取。";
				showAlert(title, message, btn_text, exit);
				resetCountdown();
				break;
			case 7:
				title = "提示";
				message = "您在2分钟内不能重新获取验证码。";
				showAlert(title, message, btn_text, exit);
				break;
			case 8:
				title = "提示";
				message = "您已经绑定了该手机号码，请不要重复操作。";
				showAlert(title, message, btn_text, exit);
				break;
			// Posted for response code 201; resetting lets the user try again at once.
			case 9:
				title = "获取验证码失败";
				message = "获取验证码次数超限，请联系客服或明天再试。";
				showAlert(title, message, btn_text, exit);
				resetCountdown();
				break;
			// Bind response code 200.
			case 10:
				((BaseApplication) getApplicationContext()).refreshUserInfo();
				showToast("手机号绑定成功。");
				finish();
				break;
			// Bind response was not 200, or the request failed.
			case 11:
				showToast("绑定失败,请重新尝试。");
				break;
			default:
				break;
			}
		}
	}

	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.debug("BindingPhoneAct", "m60SecondRunnable");
			// Starting from 60, the first tick shows "59秒"; the tick that brings the value to 0
			// calls resetCountdown, so the button is locked for about 60 seconds.
			countdown--;
			if (countdown > 0) {
				handler.postDelayed(countdownRunnable, 1000);
				sendCodeButton.setText(String.valueOf(countdown) + "秒");
			} else {
				resetCountdown();
			}
		}
	};

	/**
	 * Used by the error cases, the bind click and the end of the timer to return the phone field
	 * and send button to their idle state.
	 */
	private void resetCountdown() {
		countdown = 60;
		phoneEdit.setEnabled(true);
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(sendCodeLabel);
		handler.removeCallbacks(countdownRunnable);
	}

	private void sendVerifyCode() {
		String phoneStr = phoneEdit.getText().toString().trim();
		// Anything shorter than 11 characters posts message 2.
		if (phoneStr.length() < 11) {
			handler.sendEmptyMessage(2);
		} else {
			// indexOf searches the whole string, not only its start, so a prefix can appear after
			// leading digits.
			int start13 = phoneStr.indexOf("13");
			int start14 = phoneStr.indexOf("14");
			int start15 = phoneStr.indexOf("15");
			int start18 = phoneStr.indexOf("18");
			int start17 = phoneStr.indexOf("17");
			int start19 = phoneStr.indexOf("19");
			if (start13 == -1 && start15 == -1 && start18 == -1 && start17 == -1 && start14 == -1 && start19 == -1) {
				// None of the accepted prefixes appear anywhere in the input.
				handler.sendEmptyMessage(2);
			} else if ((start13 == -1 || phoneStr.length() - start13 < 11)
					&& (start15 == -1 || phoneStr.length() - start15 < 11)
					&& (start18 == -1 || phoneStr.length() - start18 < 11)
					&& (start17 == -1 || phoneStr.length() - start17 < 11)
					&& (start14 == -1 || phoneStr.length() - start14 < 11)
					&& (start19 == -1 || phoneStr.length() - start19 < 11)) {
				// Each prefix that was found has fewer than 11 characters from its first
				// occurrence to the end. For example, "8613812345678" finds "13" at index 2, and
				// 13 - 2 = 11, so it passes.
				handler.sendEmptyMessage(2);
			} else {

				Logger.debug("BindingPhoneAct", "validate mobile number");

				// Any earlier send request is cancelled and dropped before a new one is made.
				if (sendCodeRequest != null) {
					sendCodeRequest.cancel();
					sendCodeRequest = null;
				}

				// The countdown starts before the request is sent, not when it succeeds.
				handler.sendEmptyMessage(3);

				sendCodeRequest = new SendCodeRequest(this);
				// Only the last 11 characters are sent, so "8613812345678" becomes "13812345678";
				// submitBinding later reuses this value.
				phoneNumber = phoneStr.substring(phoneStr.length() - 11, phoneStr.length());
				sendCodeRequest.phone = phoneNumber;
				sendCodeRequest.channel = AppConfig.serverIndex;
				sendCodeRequest.codeType = 5;
				sendCodeRequest.setListener(new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(HttpRequest request) {
						SendCodeResponse resp = (SendCodeResponse) request.getResponse();
						// Other response codes post nothing, so the countdown just keeps running.
						if (resp.getCode() == 200) {
							userId= resp.getUid();
							AppSettings.getInstance().setLastSendTime(
									System.currentTimeMillis());
							handler.sendEmptyMessage(5);
						} else if (resp.getCode() == 201) {
							handler.sendEmptyMessage(9);
						}
					}

					@Override
					public void onFailure(HttpRequest request) {
						handler.sendEmptyMessage(1);
					}
				});
				sendCodeRequest.start();
			}
		}
	}
	private void submitBinding() {
		// An earlier bind request is cancelled before the field is replaced.
		if(bindRequest!=null){
			bindRequest.cancel();
		}
		bindRequest = new BindPhoneRequest(this);
		// Uses the number saved by the last send that passed the checks, not the current contents
		// of the phone field.
		bindRequest.setParams("mobile", phoneNumber,codeEdit.getText().toString().trim());
		bindRequest.setListener(new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(HttpRequest request) {
				HttpResponse resp = request.getResponse();
				if (resp.getCode() == 200) {
					handler.sendEmptyMessage(10);
				} else {
					handler.sendEmptyMessage(11);
				}
			}
			@Override
			public void onFailure(HttpRequest request) {
				handler.sendEmptyMessage(11);
			}
		});
		bindRequest.start();
	}
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		/*
			resultCode:	1		成功
		*/
		if(requestCode==1){
			// Only result 1 from PhoneRegistAct is passed on to this screen's caller and closes
			// the screen; other results leave it open.
			if(resultCode==1){
				setResult(1);//用于告知调用者已经绑定了手机号码。
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
