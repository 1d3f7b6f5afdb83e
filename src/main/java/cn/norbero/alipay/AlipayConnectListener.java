/*
 * Handles the answer to AlipayAct's connect request. On code 200 it copies the order number,
 * subject, notify URL and body onto the activity and starts the order task. A failed request or
 * any other code closes the progress dialog and shows a toast.
 */
package cn.norbero.alipay;

import android.widget.Toast;

import cn.norbero.http.HttpRequest;
import cn.norbero.task.PayConnectTask;

/**
 * 订单已建立：记下订单，再向服务器要支付参数
 */
class AlipayConnectListener implements HttpRequest.RequestListener {
	private final AlipayAct act;

	AlipayConnectListener(AlipayAct act) {
		this.act = act;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		PayConnectTask.ConnectResponse response = (PayConnectTask.ConnectResponse) request.getResponse();
		if (response.getCode() != 200) {
			AlipayAct.dismissProgress(act);
			Toast.makeText(act, response.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		// These are set before startOrderTask is called, so they are already on the activity when
		// that task starts.
		act.orderNo = response.getOrderNo();
		act.subject = response.getSubject();
		act.notifyUrl = response.getNotifyUrl();
		act.body = response.getBody();
		AlipayAct.startOrderTask(act);
	}

	@Override
	public void onFailure(HttpRequest request) {
		AlipayAct.dismissProgress(act);
		Toast.makeText(act, "连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
