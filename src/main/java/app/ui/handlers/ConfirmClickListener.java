/*
 * Turns a two-button dialog click into a DialogCallback call. Mode 0, which is the negative button
 * in showConfirmDialog, dismisses the dialog and calls onCancel. Any other mode dismisses it and
 * calls onConfirm.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import app.ui.handlers.NoticeActivity.DialogCallback;

/**
 * 提示弹框，按钮回调
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final DialogCallback callback;
  public final int mode;

  public ConfirmClickListener(DialogCallback aCallback, int mode) {
    this.mode = mode;
    this.callback = aCallback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which){
    // The dialog is dismissed before the callback runs, and a null callback only dismisses.
    switch (this.mode) {
      default:
        DialogCallback aCallback = this.callback;
        dialog.dismiss();
        if (aCallback != null) {
          aCallback.onConfirm();
        }
        break;
      case 0:
        aCallback = this.callback;
        dialog.dismiss();
        if (aCallback != null) {
          aCallback.onCancel();
        }
        break;
    }
  }
}
