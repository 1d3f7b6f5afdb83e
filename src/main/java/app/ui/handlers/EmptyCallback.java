/*
 * Dialog callback whose confirm and cancel do nothing; the constructor ignores its activity
 * argument.
 */
package app.ui.handlers;

/**
 * 不做任何处理的回调
 */
public class EmptyCallback implements NoticeActivity.DialogCallback {
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    public EmptyCallback(NoticeActivity noticeActivity) {
    }
}
