package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * StarInterviewDetailAct's messages: 2 too little gold for the gift, 3513 nothing loaded yet: the
 * hint to pull for a refresh shows.
 */
class InterviewDetailHandler extends Handler {
	private final StarInterviewDetailAct host;

	InterviewDetailHandler(StarInterviewDetailAct host, byte unused) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			host.showToast("您的金币不足，请先充值");
		} else if (msg.what == 3513) {
			host.refreshView.setVisibility(View.VISIBLE);
		}
	}
}
