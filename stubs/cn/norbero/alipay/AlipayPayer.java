// Stand-in for the Alipay client that pays an order: no payment is made. It hands on to pay.PayHelper,
// which answers unpaid unless a test says otherwise, then tells the session (what 1) that Alipay is done.
package cn.norbero.alipay;

import android.app.Activity;
import android.os.Handler;

import cn.norbero.bean.Product;

import pay.PayHelper;

public class AlipayPayer {
	/** Whether Alipay took the order (its answer then goes to session). */
	public boolean pay(String payParams, Handler session, Activity activity) {
		PayHelper.startPay(activity, new Product(payParams, null, null, null, null, 0));
		session.sendEmptyMessage(1);
		return true;
	}
}
