// Stand-in for the pay library (fzcmlib) that a public notice of type 6 pays through: no payment is made;
// it hands on to pay.PayHelper, which answers unpaid unless a test says otherwise.
package cn.norbero.fzcmlib.pay;

import android.app.Activity;

import cn.norbero.bean.Product;

import pay.PayHelper;

public class PayLauncher {
	public static void launch(Activity activity, String url, String appKey, String orderInfo) {
		PayHelper.startPay(activity, new Product(orderInfo, null, null, null, null, 0));
	}
}
