/*
 * Has no state, so the single AGREE instance can serve any number of dialogs; it dismisses on any
 * button.
 */
package auth;

import android.content.DialogInterface;

/**
 * 隐私协议弹框按钮：同意后关闭弹框
 */
public final class PrivacyDialogListeners implements DialogInterface.OnClickListener {
    public static final PrivacyDialogListeners AGREE = new PrivacyDialogListeners();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
