package cn.norbero.ui;

import cn.norbero.BaseApplication;
import cn.norbero.http.HttpRequest;

/**
 * The answer to a gift for the interview's star: sent (the gold left is loaded), or refused.
 */
class InterviewGiftCallback implements HttpRequest.RequestListener {
	private final StarInterviewDetailAct host;

	InterviewGiftCallback(StarInterviewDetailAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			host.showToast("礼物已送出");
			((BaseApplication) host.getApplication()).refreshUserInfo();
		} else {
			host.showToast(request.getResponse().getMsg());
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.showBusyTip();
	}
}
