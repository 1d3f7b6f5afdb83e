/*
 * Lets a user request a password reset by phone number, at most once per hour. onClick first
 * checks the last reset time kept in AppState, then validates the typed number. Only after both
 * checks does it start a PageRequestTask of type 3, whose outcome goes to FindPsdListener. Every
 * rejection is reported by sending a message to the handler created in onCreate.
 */
package cn.norbero.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbero.AppState;
import cn.norbero.R;
import cn.norbero.task.request.PageRequestTask;

/**
 * 找回密码页面
 * 
 */
public class FindPsdAct extends BaseAct implements View.OnClickListener {

	private Button submitButton, backButton;
	private EditText phoneInput;

	private PageRequestTask requestTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_psd);

		handler = new FindPsdHandler(this, (byte) 0);

		((TextView) findViewById(R.id.ui_head_title)).setText("找回密码");

		phoneInput = (EditText) findViewById(R.id.ui_find_psd_phone_input);

		submitButton = (Button) findViewById(R.id.ui_find_psd_submit);
		submitButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.ui_head_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		} else if (v.equals(submitButton)) {
			// 检查上次找回密码的时间
			long lastUpateTime = AppState.getInstance().getLastFindPsdTime();
			long now = System.currentTimeMillis();
			final long hour = 3600000;
			// One hour (3,600,000 ms) must have passed since the stored time; if the last reset
			// was 30 minutes ago, now minus an hour is still below it, so message 3 is sent
			// instead.
			boolean canUpdate = now - hour > lastUpateTime;
			if (canUpdate) {
				String phone = phoneInput.getText().toString().trim();
				if (phone.length() < 11) {
					handler.sendEmptyMessage(4);
					return;
				}
				// indexOf finds only the first occurrence of each prefix, so a number passes only
				// if one of these first matches starts at least 11 characters before the end of
				// the string.
				int p1 = phone.indexOf("13");
				int p2 = phone.indexOf("14");
				int p3 = phone.indexOf("15");
				int p4 = phone.indexOf("18");
				int p5 = phone.indexOf("17");
				if (p1 == -1 && p3 == -1 && p4 == -1 && p5 == -1 && p2 == -1) {
					handler.sendEmptyMessage(4);
					return;
				}
				// Example: "00000000013" has length 11 and "13" at index 9, leaving 2 characters,
				// so it is rejected with message 4; "13812345678" has "13" at 0, leaving 11, and
				// passes.
				if ((p1 == -1 || phone.length() - p1 < 11) && (p3 == -1 || phone.length() - p3 < 11)
						&& (p4 == -1 || phone.length() - p4 < 11) && (p5 == -1 || phone.length() - p5 < 11)
						&& (p2 == -1 || phone.length() - p2 < 11)) {
					handler.sendEmptyMessage(4);
					return;
				}
				// Any earlier task is cancelled and released before a new one replaces it.
				if (requestTask != null) {
					requestTask.cancel();
					requestTask = null;
				}
				requestTask = new PageRequestTask(this);
				requestTask.phone = phone;
				requestTask.type = 3;
				requestTask.setListener(new FindPsdListener(this));
				requestTask.start();
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}
}
