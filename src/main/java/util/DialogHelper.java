/*
 * Builds the alert dialogs of the real-name flow through one private show helper. The positive
 * button always calls onConfirm. A negative button, calling onCancel, is added only when a cancel
 * label is given.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.norbero.ui.RealauthTakePhotoAct;

import com.orhanobut.hawk.Hawk;

/**
 * Dialogs of the real-name screens: the help, the status (1: the photos are still to be submitted),
 * the failed payment, and on the photo screen 2 (submitted) and 3 (leave and come back later).
 */
public class DialogHelper {
    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }

    public static void showHelpDialog(Context context, DialogListener listener) {
        show(context, "实名认证说明", "拍摄身份证和本人照片提交审核，通过后资料显示已实名认证，更受信任。", "开始认证", "取消", listener);
    }

    public static void showPayFailDialog(Context context, DialogListener listener) {
        show(context, "支付未完成", "实名认证的费用没有支付成功，是否重新支付？", "重新支付", "关闭", listener);
    }

    /**
     * Confirming opens the photo screen with status "TO-SUBMIT"; cancelling does nothing.
     */
    public static void showStatusDialog(final Context context, int status) {
        show(context, "提交认证资料", "请拍摄身份证和本人照片，提交审核。", "去提交", "稍后", new DialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, RealauthTakePhotoAct.class);
                intent.putExtra("status", "TO-SUBMIT");
                context.startActivity(intent);
            }
        });
    }

    public static void showDialog(final Activity activity, int type) {
        // Type 2 shows a dialog with one button that closes the activity. Any other type shows the
        // leave-later dialog.
        if (type == 2) {
            show(activity, "提交成功", "资料已提交，我们会尽快审核。", "确定", null, new DialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    activity.finish();
                }
            });
        } else {
            // asked once: later the screen closes at once
            show(activity, "稍后再来", "认证还没有完成，下次可以从这里继续。", "稍后再来", "继续认证", new DialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // The flag is written before finish. Choosing "继续认证" instead leaves the
                    // activity open and the flag unchanged.
                    Hawk.put("waitforbtn", true);
                    activity.finish();
                }
            });
        }
    }

    /**
     * listener must not be null, since the positive button always calls it. The dialog stays
     * cancelable, so back or an outside tap dismisses it with no callback.
     */
    private static void show(Context context, String title, String message, String confirm, String cancel,
            final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        builder.show();
    }
}
