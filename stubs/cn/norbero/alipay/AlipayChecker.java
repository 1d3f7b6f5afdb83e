// Stand-in for the check that the Alipay client (or its web pay) can be used on this device: Alipay is
// not rebuilt; the check answers that it can, and the payment itself goes to AlipayPayer.
package cn.norbero.alipay;

import android.app.Activity;

public class AlipayChecker {
	public AlipayChecker(Activity activity) {
	}

	public boolean check() {
		return true;
	}
}
