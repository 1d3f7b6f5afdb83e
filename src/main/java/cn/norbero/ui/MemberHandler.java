/*
 * Shows the notice passed in when the member screen opened, on message 0.
 */
package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 会员中心的消息：0 显示打开页面时带来的通知
 */
class MemberHandler extends Handler {
	private final MemberAct act;

	MemberHandler(MemberAct act, byte unused) {
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// If no notice was passed, message 0 does nothing.
		if (msg.what == 0 && act.notice != null) {
			act.showAlert("提示", act.notice, "确定", false);
		}
	}
}
