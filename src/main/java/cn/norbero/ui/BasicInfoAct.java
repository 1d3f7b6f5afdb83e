/*
 * Collects a nickname, gender and age for a new account reached from phone or third-party login,
 * then registers it. readIntent fills defaults from the intent extras or from the ShareSDK
 * platform's stored profile. The save button posts message 2 to FormHandler, which validates the
 * form and asks the user to confirm gender before signUp starts a SignUpTask. The task's listener
 * reports back through handler messages 0 (success) or 1 (failure), so screen changes happen on
 * the handler's thread. On success the new uid and area are stored and InitRecommendAct replaces
 * this screen.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbero.http.HttpRequest;
import c.SignUpResponse;
import c.SignUpTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.R;

import util.AgeFormatter;
import util.AreaUtils;
import util.UserStore;
import log.Logger;

/***
 * 从第三方平台注册用户信息。
 */
public class BasicInfoAct extends BaseAct implements View.OnClickListener {
	private EditText nameEdit;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private ProgressBar loadingBar;
	private Spinner ageSpinner;
	private SignUpTask signUpTask;
	
	private String userId;
	// QQ, Wechat, Phone number
	private String platformName;
	private String code;
	private String city;
	private String province;
	/**
	 * Sentinel meaning no gender has been chosen; 1 is male and 0 is female. Saving is refused
	 * while gender holds this value.
	 */
	private int gender = -9999999;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_basicinfo);
		
		handler = new FormHandler();
		final TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("基本信息");
		Button choiceSignUpBtn = (Button) findViewById(R.id.btn_right);
		choiceSignUpBtn.setText("保存");
		choiceSignUpBtn.setOnClickListener(this);
		//定义左动作按钮
		View leftBtn = findViewById(R.id.btn_left);
		leftBtn.setOnClickListener(this);
		ageSpinner = (Spinner)findViewById(R.id.info_sp_edu);
    	
		nameEdit = (EditText) findViewById(R.id.info_ed_name);
		maleRadio = (RadioButton) findViewById(R.id.radio_male);
		femaleRadio = (RadioButton) findViewById(R.id.radio_female);
		RadioGroup group = (RadioGroup) findViewById(R.id.group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Checking a button from code also fires this listener, so gender follows both
				// user taps and the defaults set in readIntent.
				int radioButtonId = arg0.getCheckedRadioButtonId();
				if(radioButtonId == R.id.radio_male) {
					maleRadio.setChecked(true);
					gender = 1;
				} else if(radioButtonId == R.id.radio_female) {
					femaleRadio.setChecked(true);
					gender = 0;
				}
			}
		});
		loadingBar = (ProgressBar) findViewById(R.id.basicinfo_pb_loading);
		
		ArrayAdapter<CharSequence> ageAdapter = ArrayAdapter.createFromResource(this,
		        R.array.age_basicinfo, R.layout.spinner_item);
		ageSpinner.setAdapter(ageAdapter);
		readIntent();
	}
	
	private void readIntent(){
		if(getIntent()!=null){
			Intent intent = getIntent();
			city = intent.getStringExtra("city");
			province = intent.getStringExtra("province");
			String platform = intent.getStringExtra("platform");
			// A missing or empty platform extra ends the screen with a toast, because no account
			// type can be chosen.
			if(TextUtils.isEmpty(platform)){
				Toast.makeText(this, "一键登录失败", Toast.LENGTH_LONG).show();				
				finish();
				return;
			}
			// True when platform is "cellphone" or an ending of it. Such accounts take the phone
			// number and code from the extras and default to male.
			if ("cellphone".endsWith(platform)) {
				userId = getIntent().getStringExtra("phone");
				this.platformName = platform;
				code = getIntent().getStringExtra("code");
				maleRadio.setChecked(true);
				gender = 1;
			} else {
				ShareSDK.initSDK(this);
				Platform plat = ShareSDK.getPlatform(platform);
				// Id, name and gender come from the platform's local store. A non-empty gender
				// other than "f" or "m" leaves gender unset, so the user must pick one before
				// saving.
				userId = plat.getDb().getUserId();
				this.platformName = platform;
				nameEdit.setText(plat.getDb().getUserName());
				String gen = plat.getDb().getUserGender();
				if(!TextUtils.isEmpty(gen)){
					if(gen.trim().equalsIgnoreCase("f")){
						femaleRadio.setChecked(true);
						gender = 0;
					} else if(gen.trim().equalsIgnoreCase("m")){
						maleRadio.setChecked(true);
						gender = 1;
					}
				}else{
					maleRadio.setChecked(true);
					gender = 1;
				}
			}
			ageSpinner.setSelection(4);
		}
	}
	

    // shows or hides the loading progress bar
    private void setLoading(boolean isLoading){
        if (loadingBar != null)
        {
        	if (isLoading){
	        	loadingBar.setVisibility(View.VISIBLE);
			} else {
				loadingBar.setVisibility(View.GONE);
			}
        }
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		} else if (v.getId() == R.id.btn_right) {
			handler.sendEmptyMessage(2);
		}
	}
	
	private void signUp(){
		if(signUpTask!=null){
			// Cancelling the previous task keeps at most one sign-up request from this screen
			// active.
			signUpTask.cancel();
		}
		signUpTask = new SignUpTask(this);
		String type = null;
		// "cellphone" maps to "mobile", the WeChat platform name to "wx", and every other platform
		// to "qq".
		if("cellphone".endsWith(platformName)){
			type = "mobile";
		}else if(Wechat.NAME.equalsIgnoreCase(platformName)){
			type = "wx";
		}else{
			type = "qq";
		}
		int pos = ageSpinner.getSelectedItemPosition();
		String[] ages = getResources().getStringArray(R.array.age_basicinfo);
		// Clamps the position into the array; for example, a position of -1 when nothing is
		// selected becomes 0. Entries must parse as integers, or parseInt throws.
		pos = Math.min(ages.length-1, Math.max(0, pos));
		String age = AgeFormatter.format(Integer.parseInt(ages[pos]));
		signUpTask.setProfile(age, gender, city, province);
		signUpTask.setAccount(type, userId, code, nameEdit.getText().toString().trim(), null);
		signUpTask.setListener(new HttpRequest.RequestListener(){
			@Override
			public void onSuccess(HttpRequest httpRequest) {
				SignUpResponse res = (SignUpResponse) httpRequest.getResponse();
				// Success needs both code 200 and a real uid; a 200 carrying the sentinel uid is
				// treated as a failure.
				if(res.getCode()==200 && res.getUid()!=-9999999){
					AppConfig.reset();
					AppConfig.uid = res.getUid();
					AppConfig.loginType = 1;
					AppConfig.sex = gender;
					AppConfig.area = AreaUtils.parseArea(BasicInfoAct.this, res.getAreaName());
					AppSettings.getInstance().setAreaName(AreaUtils.parseArea(BasicInfoAct.this, res.getAreaName()));
					AppSettings.getInstance().setSignUpTime(System.currentTimeMillis());
					AppSettings.getInstance().save();
					UserStore.saveUid(BasicInfoAct.this, String.valueOf(AppConfig.uid));
					// Posted after the settings are saved and the uid stored, so the next screen
					// sees them.
					handler.sendEmptyMessage(0);
					Logger.info("BasicInfoAct", "sign up ok, new uid=" + AppConfig.uid);
				}else{
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(HttpRequest httpRequest) {
				handler.sendEmptyMessage(1);
			}
			
		});
		signUpTask.start();
	}
	
	private void goToInitRecommend(){
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		final Intent intent = new Intent(BasicInfoAct.this, InitRecommendAct.class);
		BasicInfoAct.this.startActivity(intent);
		finish();
	}
	
	@SuppressLint("HandlerLeak")
	private class FormHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				// Save pressed: the nickname is checked first, then gender, then a non-cancelable
				// confirmation is shown.
				case 2:
					if (TextUtils.isEmpty(nameEdit.getText().toString())) {
						showToast("请填写昵称");
					} else if (gender == -9999999) {
						showToast("请选择性别");
					} else {
						final String title = "确认性别";
						final String message = "1.性别不能更改\n\n2.您只能看到异性的信息";
						String btn1 = "重新选择";
						String btn2 = "确定";
						AlertDialog alertDlg = showChoiceDialog(title, message, btn1, btn2, 
								new ConfirmCallback(){
									@Override
									public void onResult(boolean confirmed) {
										// Only the right button ("确定") reports true. The left one
										// dismisses the dialog and leaves the form as it was, so
										// the user can change gender.
										if (confirmed) {
											// Sign up now
											handler.sendEmptyMessage(4);
											// Message 4, sent just before, shows the progress bar;
											// it is handled after this callback returns, by which
											// time the task has started.
											signUp();
										}
									}
						});
						alertDlg.setCancelable(false);
					}
				break;
				case 4:
					setLoading(true);
				break;
				case 0:
					setLoading(false);
					goToInitRecommend();
				break;
				case 1:
					setLoading(false);
					String title = "注册失败";
				    String message = "注册失败，请重新注册。";
				    String btn_txt = "确定";
				    // exit is true, so pressing the button finishes this activity and the user
				    // must start sign-up again.
				    showAlert(title, message, btn_txt, true);
				break;
				case 5:
					setLoading(false);
				break;
			}
		}
	}
}
