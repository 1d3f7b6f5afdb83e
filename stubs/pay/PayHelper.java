// Stand-in for the billing service (Alipay / WeChat pay): no payment is made, every order answers unpaid.
package pay;

import android.app.Activity;

import cn.norbero.bean.Product;

import util.NoticeBus;
import util.ToastUtil;

public class PayHelper {
    public static void startPay(Activity activity, Product product) {
        if (product != null) {
            ToastUtil.show(activity, "支付未完成");
            NoticeBus.post(activity, "paySuccess", "fail");
        }
    }
}
