package cn.norbero.ui;

import android.os.Message;

import cn.norbero.http.HttpRequest;

/**
 * Hands the registration's answer to RegisteAct's handler: 0 done, 1 refused (the server's reason
 * in obj), 2 no answer.
 */
class RegisterResultCallback implements HttpRequest.RequestListener {
	private final RegisteAct act;

	RegisterResultCallback(RegisteAct act) {
		this.act = act;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			act.handler.sendEmptyMessage(0);
		} else {
			Message.obtain(act.handler, 1, request.getResponse().getMsg()).sendToTarget();
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		act.handler.sendEmptyMessage(2);
	}
}
