/*
 * Shows an alert with one button that only closes it; the static field keeps the latest dialog
 * shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * 提示有多少人喜欢了我
 */
public class LoveMeCntDialog {
    public static Dialog dialog;

    public static void show(Activity activity, int count) {
        dialog = new AlertDialog.Builder(activity).setMessage("有" + count + "人喜欢了你").setPositiveButton("确定", null).show();
    }
}
