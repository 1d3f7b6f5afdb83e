package cn.norbero.ui;

import cn.norbero.BaseApplication;
import cn.norbero.http.HttpRequest;

/**
 * The answer to a gift for the star: sent (the gold left is loaded), or refused, e.g. without
 * enough gold.
 */
class FlowerSendCallback implements HttpRequest.RequestListener {
	private final StarFlowerDiag host;

	FlowerSendCallback(StarFlowerDiag host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			((BaseApplication) host.getApplication()).refreshUserInfo();
			host.handler.sendEmptyMessage(1);
		} else {
			host.handler.obtainMessage(2, request.getResponse().getMsg()).sendToTarget();
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.showBusyTip();
	}
}
