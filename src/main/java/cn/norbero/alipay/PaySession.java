/*
 * Bound to the looper of the thread that creates it; messages whose what is not 1 are ignored.
 */
package cn.norbero.alipay;

import android.os.Handler;
import android.os.Message;

/**
 * 支付宝支付结束（what 1）：关闭进度框，结果已由支付宝告知
 */
class PaySession extends Handler {
	private final AlipayAct act;

	PaySession(AlipayAct act, byte unused) {
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AlipayAct.dismissProgress(act);
		}
	}
}
