/*
 * Static helpers for screens: a click throttle shared by all callers, relative times, and pixel
 * and channel lookups.
 */
package util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 防重复点击及界面尺寸工具
 */
public class ClickGuard {
    /**
     * Shared by every caller, so one button's click throttles all others for 500 ms.
     */
    public static long lastClickTime = 0;

    /**
     * 距上次点击不足 500 毫秒时返回 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime. Clicks at 0, 300 and 600 ms give false, true
        // and false, because 600 − 0 ≥ 500.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 发布时间：一小时内按分钟，一天内按小时，更早显示日期
     */
    public static String formatTime(Date time) {
        // Whole minutes, rounded down. A time in the future gives a negative count, which falls
        // into the "刚刚" case.
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 60) {
            return minutes < 1 ? "刚刚" : minutes + "分钟前";
        }
        // Hours also round down: 150 minutes gives "2小时前". From 1440 minutes on, the date is
        // shown.
        return minutes < 24 * 60 ? minutes / 60 + "小时前" : new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public static String formatIncome(int income) {
        return income + "元";
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, cast to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 渠道名，取自 manifest 的 meta-data CHANNEL
     */
    public static String getChannel(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("CHANNEL", "");
        } catch (Exception e) {
            return "";
        }
    }
}
