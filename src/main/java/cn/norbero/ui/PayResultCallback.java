/*
 * Handles the server's answer to a card payment for one channel. The submit button is restored
 * first on every path; then success logs, tells the user and closes, while a refusal shows the
 * server's message.
 */
package cn.norbero.ui;

import cn.norbero.http.HttpRequest;

import log.Logger;

/**
 * 充值卡支付的结果：成功时关闭支付页面，否则说明原因，按钮恢复
 */
class PayResultCallback implements HttpRequest.RequestListener {
	private final PhoneCardPayAct act;
	/**
	 * The channel only names the statistics event, e.g. channel x logs card_pay_x.
	 */
	private final String channel;

	PayResultCallback(PhoneCardPayAct act, String channel) {
		this.act = act;
		this.channel = channel;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		// The button is restored before the branch so that a refused payment can be submitted
		// again.
		act.submitButton.setEnabled(true);
		act.submitButton.setText("确认支付");
		if (request.getResponse().getCode() == 200) {
			Logger.logEvent(act, "card_pay_" + channel);
			act.showToast("充值成功");
			act.finish();
		} else {
			act.showToast(request.getResponse().getMsg());
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		act.submitButton.setEnabled(true);
		act.submitButton.setText("确认支付");
		// With no answer at all, the message is a fixed network tip rather than a server reason.
		act.showToast("网络不给力，请稍后再试");
	}
}
