package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * StarInterviewAct's messages: 1414 show the interviews held, 1415 the avatar of interview arg1 was
 * downloaded.
 */
class InterviewListHandler extends Handler {
	private final StarInterviewAct host;

	InterviewListHandler(StarInterviewAct host, byte unused) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1414) {
			StarInterviewAct.loadFromDb(host);
			StarInterviewAct.refreshList(host);
			host.progressBar.setVisibility(View.GONE);
		} else if (msg.what == 1415) {
			StarInterviewAct.showAvatar(host, msg.arg1);
		}
	}
}
