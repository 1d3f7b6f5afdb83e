/*
 * Registers a new account from an account name and a password. onClick builds a RegisterRequest,
 * checks both inputs, and hands the request to a RegisterTask whose result goes to
 * RegisterResultCallback. Progress and input errors are reported as empty messages to the
 * RegisterHandler created in onCreate. showSuccessDialog builds an alert whose confirm button is
 * handled by SuccessConfirmListener.
 */
package cn.norbero.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.norbero.AppConfig;
import cn.norbero.R;
import cn.norbero.ds.RegisterRequest;
import cn.norbero.task.RegisterTask;

public class RegisteAct extends BaseAct implements View.OnClickListener {
	EditText accountEdit;
	private EditText passwordEdit;
	private RegisterTask registerTask = null;

	/** 注册成功后提示用户牢记账号密码 */
	static void showSuccessDialog(RegisteAct act) {
		// Wrapping the activity in the light theme styles the dialog apart from the activity's own
		// theme.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(act, android.R.style.Theme_Light);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("成功");
		builder.setMessage("账号创建成功。请牢记您的账号密码");
		builder.setPositiveButton("确定", new SuccessConfirmListener(act));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBtnBack) {
			// Back dismisses any alert still showing before returning RESULT_CANCELED.
			if (alertDialog != null) {
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
			setResult(RESULT_CANCELED);
			finish();
		} else if (v.getId() == R.id.btnFinishReg) {
			// Every profile field is set to null, to -9999999, or to -9.999999E06F for the
			// coordinates, so only the account and password carry user values.
			RegisterRequest req = new RegisterRequest(AppConfig.clientInfo);
			req.nickname = null;
			req.signature = null;
			req.age = -9999999;
			req.height = -9999999;
			req.education = -9999999;
			req.marriage = -9999999;
			req.income = -9999999;
			req.province = -9999999;
			req.city = -9999999;
			req.hometownProvince = -9999999;
			req.hometown = -9999999;
			req.house = -9999999;
			req.car = -9999999;
			req.mobile = null;
			req.email = null;
			req.children = -9999999;
			req.introduction = null;
			req.bloodType = -9999999;
			req.religion = -9999999;
			req.smoking = -9999999;
			req.drinking = -9999999;
			req.wantChildren = -9999999;
			req.account = null;
			req.password = null;
			req.sex = -9999999;
			req.avatar = null;
			req.birthday = null;
			req.job = -9999999;
			req.constellation = -9999999;
			req.nation = -9999999;
			req.interest = null;
			req.longitude = -9.999999E06F;
			req.latitude = -9.999999E06F;
			req.address = null;
			req.deviceId = null;
			req.vipLevel = -9999999;
			req.remark = null;
			req.weight = -9999999;
			// The inputs are taken untrimmed, so leading or trailing spaces fail the pattern check
			// below.
			req.account = accountEdit.getText().toString();
			req.password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(req.account) || TextUtils.isEmpty(req.password)) {
				showAlert("提示", "帐号和密码不能为空", "确定", false);
				return;
			}
			// Both values must consist only of ASCII letters and digits; for example, "abc_1"
			// fails and sends message 5 without starting the task.
			if (!req.account.matches("[A-Za-z0-9]+") || !req.password.matches("[A-Za-z0-9]+")) {
				handler.sendEmptyMessage(5);
				return;
			}

			registerTask = new RegisterTask(RegisteAct.this);
			registerTask.request = req;

			// Message 4 is sent before the task starts.
			handler.sendEmptyMessage(4);
			registerTask.setListener(new RegisterResultCallback(this));
			registerTask.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registe);

		handler = new RegisterHandler(RegisteAct.this);

		Button back = (Button) findViewById(R.id.imgBtnBack);
		back.setOnClickListener(this);

		accountEdit = (EditText) findViewById(R.id.editTextAccountName);
		passwordEdit = (EditText) findViewById(R.id.editTextPassword);
		Button button = (Button) findViewById(R.id.btnFinishReg);
		button.setOnClickListener(this);
	}
}
