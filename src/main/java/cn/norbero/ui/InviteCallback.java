package cn.norbero.ui;

import cn.norbero.http.HttpRequest;
import cn.norbero.http.task.InviteTask;

/**
 * The answer to an invite: how many fans invited the star, or why it was refused.
 */
class InviteCallback implements HttpRequest.RequestListener {
	private final StarInterviewDetailAct host;

	InviteCallback(StarInterviewDetailAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			host.showToast("邀请已发送，已有" + ((InviteTask.Response) request.getResponse()).getCount() + "位粉丝邀请" + host.nickname);
		} else {
			host.showToast(request.getResponse().getMsg());
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.showBusyTip();
	}
}
