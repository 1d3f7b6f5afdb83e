// Stand-in for the billing service (Alipay / WeChat pay): no payment is made, every order answers unpaid.
// Only a test's own call (answerPaid) makes orders answer paid; then, as a payment service would, it first
// tells the app's server (stubs/server, call payNotify) that the order is paid.
package pay;

import android.app.Activity;
import android.content.Context;

import cn.norbero.R;
import cn.norbero.bean.Product;
import cn.norbero.net.response.EzdxResp;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import prefs.PrefCache;

import util.NoticeBus;
import util.ToastUtil;

public class PayHelper {
    private static boolean paid;

    /** For tests only: whether orders answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Whether orders answer paid: the app's server asks this for the payments made behind it (phone cards). */
    public static boolean answersPaid() {
        return paid;
    }

    public static void startPay(Activity activity, Product product) {
        if (product == null) {
            return;
        }
        if (!paid) {
            ToastUtil.show(activity, "支付未完成");
            NoticeBus.post(activity, "paySuccess", "fail");
            return;
        }
        Context app = activity.getApplicationContext();
        FormBody order = new FormBody.Builder().add("uid", PrefCache.getString("userId", new StringBuilder(), ""))
                .add("itemId", product.id).build();
        new OkHttpClient().newCall(new Request.Builder().url(app.getString(R.string.server_url) + "payNotify").post(order).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        NoticeBus.post(app, "paySuccess", "fail");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        EzdxResp reply = new Gson().fromJson(response.body().string(), EzdxResp.class);
                        NoticeBus.post(app, "paySuccess", reply.getCode() == 0 ? "success" : "fail");
                    }
                });
    }
}
