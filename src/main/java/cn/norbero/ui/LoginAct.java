/*
 * Signs the user in either with account and password through LoginTask, or through QQ or WeChat
 * via ShareSDK. Third-party results arrive in the PlatformActionListener callbacks and are
 * forwarded as messages to the handler set in onCreate. The static helpers let other classes in
 * the package start the follow-up SyncTask, ThirdPartyLoginTask, CheckTask and the emoji service.
 * Each helper replaces any earlier task of the same kind, and loginType tells ThirdPartyLoginTask
 * which platform was used.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.norbero.AppConfig;
import cn.norbero.EmojiListSvc;
import cn.norbero.R;
import cn.norbero.task.CheckTask;
import cn.norbero.task.LoginTask;
import cn.norbero.task.SyncTask;
import cn.norbero.task.ThirdPartyLoginTask;
import cn.norbero.util.AppUtil;

import java.util.HashMap;

/**
 * 登录页面
 * 
 */
public class LoginAct extends BaseAct implements View.OnClickListener,
		PlatformActionListener {

	private EditText accountInput, passwordInput;
	private TextView findPsdLink;
	private LoginTask loginTask = null;
	/**
	 * Defaults to MainAct; onCreate switches it to DayShowAct when AppConfig.userId is -9999999.
	 */
	Class nextActivity = MainAct.class;
	/**
	 * 0 for QQ and 1 for WeChat, set just before the platform login starts.
	 */
	int loginType = 0;
	int fromSource = 0;

	ProgressBar progressBar;

	/**
	 * Does nothing when progressBar is null; hiding uses GONE, so the bar takes no space.
	 */
	static void showProgress(LoginAct act, boolean show) {
		if (act.progressBar != null) {
			if (show) {
				act.progressBar.setVisibility(View.VISIBLE);
			} else {
				act.progressBar.setVisibility(View.GONE);
			}
		}
	}

	static void startSync(LoginAct act) {
		if (act.syncTask != null) {
			act.syncTask.cancel();
			act.syncTask = null;
		}
		act.syncTask = new SyncTask(act);
		act.syncTask.setListener(new SyncListener(act));
		act.syncTask.start();
	}

	/**
	 * Uses loginType and openId as they stand, so openId must already be set before this is
	 * called; the previous task is cancelled, and its reference is then overwritten.
	 */
	static void startThirdPartyLogin(LoginAct act, String extra) {
		if (act.thirdPartyTask != null) {
			act.thirdPartyTask.cancel();
		}
		act.thirdPartyTask = new ThirdPartyLoginTask(act);
		act.thirdPartyTask.setPlatformInfo(act.loginType, act.openId);
		act.thirdPartyTask.setListener(new ThirdPartyLoginListener(act, extra));
		act.thirdPartyTask.start();
	}

	static void startEmojiService(LoginAct act) {
		act.startService(new Intent(act, EmojiListSvc.class));
	}

	static void startCheck(LoginAct act) {
		if (act.checkTask != null) {
			act.checkTask.cancel();
			act.checkTask = null;
		}
		act.checkTask = new CheckTask(act);
		act.checkTask.setListener(new CheckListener(act));
		act.checkTask.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_login);

		handler = new LoginHandler(this, (byte) 0);
		// Source code from the "from" extra, 0 when the extra is absent.
		fromSource = getIntent().getIntExtra("from", 0);

		if (AppConfig.userId == -9999999) {
			nextActivity = DayShowAct.class;
		}

		// 顶部返回
		Button backButton = (Button) findViewById(R.id.ui_head_back);
		backButton.setOnClickListener(this);

		// 账号 密码
		accountInput = (EditText) findViewById(R.id.ui_name_input);
		passwordInput = (EditText) findViewById(R.id.ui_password_input);

		// 找回密码
		findPsdLink = (TextView) findViewById(R.id.ui_find_password);
		SpannableString content = new SpannableString("找回密码");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		findPsdLink.setText(content);
		findPsdLink.setOnClickListener(this);

		// QQ 和微信登陆
		findViewById(R.id.ui_loin_qq).setOnClickListener(this);
		findViewById(R.id.ui_loin_weixin).setOnClickListener(this);

		Button loginButton = (Button) findViewById(R.id.ui_loin_button);
		loginButton.setOnClickListener(this);

		// loading
		progressBar = (ProgressBar) findViewById(2131493147);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_head_back) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			setResult(RESULT_CANCELED);
			finish();
		} else if (v.getId() == R.id.ui_loin_button) {
			loginTask = new LoginTask(LoginAct.this);
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			// An empty account or password sends message 2811 and starts nothing; otherwise
			// message 2814 is sent before the task starts.
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				// 空
				handler.sendEmptyMessage(2811);
			} else {
				handler.sendEmptyMessage(2814);
				loginTask.setAccount(account, password);
				loginTask.setListener(new LoginListener(this));
				loginTask.start();
			}
		} else if (v.getId() == R.id.ui_find_password) {
			Intent intent = new Intent(LoginAct.this, FindPsdAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ui_loin_qq) {
			loginType = 0;
			loginWithPlatform(QQ.NAME);
		} else if (v.getId() == R.id.ui_loin_weixin) {
			loginType = 1;
			loginWithPlatform(Wechat.NAME);
		}
	}

	private void loginWithPlatform(String str) {
		ShareSDK.initSDK(this);
		Platform plat = ShareSDK.getPlatform(str);
		// Any existing authorization is removed first, so showUser goes through a fresh
		// authorization for the chosen platform.
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// Requests the signed-in user's profile; the answer comes back through onComplete or
		// onError.
		plat.showUser(null);

		Toast.makeText(this, "请稍等...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Message 2818 is sent on every completion; only the user-info action then carries the
		// platform name and result map as message 2816, and any other action sends 2817.
		handler.sendEmptyMessage(2818);

		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 2816;
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(2817);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Checks whether the platform's app is installed: the QQ package for the QQ platform, the
		// WeChat package otherwise. An installed app sends 2817, a missing one sends 2822.
		String pkgName = "com.tencent.mm";
		if (platform.getName().equals("QQ")) {
			pkgName = "com.tencent.mqq";
		}
		if (AppUtil.isAppInstalled(LoginAct.this, pkgName)) {
			handler.sendEmptyMessage(2817);
		} else {
			handler.sendEmptyMessage(2822);
		}
	}

	String openId;
	SyncTask syncTask;

	ThirdPartyLoginTask thirdPartyTask;
	CheckTask checkTask;
}
