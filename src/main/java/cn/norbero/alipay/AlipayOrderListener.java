/*
 * Handles the answer to AlipayAct's order request. The progress dialog closes on every path,
 * success and failure alike, before the code is checked.
 */
package cn.norbero.alipay;

import android.widget.Toast;

import cn.norbero.http.HttpRequest;
import cn.norbero.task.AlipayOrderTask;

/**
 * 支付参数已到：交给支付宝支付
 */
class AlipayOrderListener implements HttpRequest.RequestListener {
	private final AlipayAct act;

	AlipayOrderListener(AlipayAct act) {
		this.act = act;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		AlipayOrderTask.OrderResponse response = (AlipayOrderTask.OrderResponse) request.getResponse();
		AlipayAct.dismissProgress(act);
		if (response.getCode() != 200) {
			Toast.makeText(act, response.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored on the activity before pay() is called on that same activity in the next line.
		act.payParams = response.getPayParams();
		act.pay();
	}

	@Override
	public void onFailure(HttpRequest request) {
		AlipayAct.dismissProgress(act);
		Toast.makeText(act, "连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
