package cn.norbero.ui;

import cn.norbero.AppState;
import cn.norbero.http.HttpRequest;

/**
 * The reply to FindPsdAct's reset: accepted, it stamps the time (one reset an hour); refused, it
 * shows the server's reason.
 */
class FindPsdListener implements HttpRequest.RequestListener {
	private final FindPsdAct host;

	FindPsdListener(FindPsdAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			AppState.getInstance().setLastFindPsdTime(System.currentTimeMillis());
			host.showToast("新密码已通过短信发送到您的手机");
		} else {
			host.showToast(request.getResponse().getMsg());
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.showBusyTip();
	}
}
