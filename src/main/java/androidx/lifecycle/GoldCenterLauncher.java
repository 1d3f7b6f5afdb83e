/*
 * Each call to launch starts GoldCenterAct from the stored activity; no result is awaited.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.content.Intent;

import cn.norbero.ui.GoldCenterAct;

/**
 * 购买金币：打开金币中心（GoldCenterAct，在 PayAct 购买）
 */
public class GoldCenterLauncher {
    public final Activity activity;

    public GoldCenterLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        activity.startActivity(new Intent(activity, GoldCenterAct.class));
    }
}
