// Stand-in for the billing channel of pay mode 2 (微信支付, the second choice of the product sheet): no payment is
// made; PayHelper answers unpaid.
package pay;

import android.app.Activity;

import cn.norbero.bean.Product;

public class SecondaryPayLauncher {
    public static void launch(Activity activity, String productId) {
        PayHelper.startPay(activity, new Product(productId, null, null, null, null, 0));
    }
}
