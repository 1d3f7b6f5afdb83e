/*
 * A Material alert dialog builder whose custom view is a FrameLayout that starts out holding one
 * TextView. Callers set the text, or swap the container's content, through the public fields
 * before building the dialog.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * 操作确认对话框：内容区默认放一行文字，可换成别的 View
 */
public class ContactActionDlgBuilder extends MaterialAlertDialogBuilder {
    public FrameLayout contentContainer;
    public TextView msgView;

    public ContactActionDlgBuilder(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        msgView = new TextView(context);
        contentContainer.addView(msgView);
        setView(contentContainer);
    }
}
