package androidx.lifecycle;

import android.app.Activity;
import android.content.Intent;

import cn.norbero.ui.GoldCenterAct;

/**
 * 购买金币：打开金币中心（GoldCenterAct，在 PayAct 购买）
 */
public class k_2 {
    public final Activity activity;

    public k_2(Activity activity) {
        this.activity = activity;
    }

    public void e() {
        activity.startActivity(new Intent(activity, GoldCenterAct.class));
    }
}
