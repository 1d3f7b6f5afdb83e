package cn.norbero.ui;

import cn.norbero.AppState;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.task.StarInterviewListTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A newer interview list from the server replaces the one held; the list is then current for the
 * day. Either way the interviews held are shown.
 */
class InterviewListCallback implements HttpRequest.RequestListener {
	private final StarInterviewAct host;

	InterviewListCallback(StarInterviewAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		StarInterviewListTask.Response response = (StarInterviewListTask.Response) request.getResponse();
		if (response.getCode() == 200) {
			if (response.getVersion() != AppState.getInstance().getInterviewVersion()) {
				host.pendingList = response.getInterviews();
				if (StarInterviewAct.saveToDb(host)) {
					AppState.getInstance().setInterviewVersion(response.getVersion());
				}
			}
			AppState.getInstance().setInterviewDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		}
		host.handler.sendEmptyMessage(1414);
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.handler.sendEmptyMessage(1414);
	}
}
