/*
 * Shows the refusal text that arg1 picks out when the card pay screen receives message 2411.
 */
package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 充值卡页面的消息：2411 充值卡不能用，arg1 说明原因
 */
class PayHandler extends Handler {
	private static final String[] REFUSALS = {"", "请选择充值卡类型", "请输入充值卡序列号和密码",
			"这是神州行充值卡的卡号和密码，请选择神州行充值卡", "这是联通充值卡的卡号和密码，请选择联通充值卡",
			"充值卡序列号或密码的长度不对", "不支持这种充值卡"};

	private final PhoneCardPayAct act;

	PayHandler(PhoneCardPayAct act) {
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2411) {
			// arg1 indexes REFUSALS directly, so the sender must pass a value within the array's
			// seven entries.
			act.showToast(REFUSALS[msg.arg1]);
		}
	}
}
