package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

/**
 * FindPsdAct's messages: 3 a reset was already asked for within the hour, 4 the number is not a
 * mobile number.
 */
class FindPsdHandler extends Handler {
	private final FindPsdAct host;

	FindPsdHandler(FindPsdAct host, byte unused) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			host.showToast("一小时内只能找回一次密码，请稍后再试");
		} else if (msg.what == 4) {
			host.showToast("请输入正确的手机号码");
		}
	}
}
