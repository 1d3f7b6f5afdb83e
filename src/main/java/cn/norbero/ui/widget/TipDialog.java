/*
 * Stores every text and flag in the constructor, but applies them to the views only in onCreate.
 * Changing a value therefore means building a new dialog.
 */
package cn.norbero.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norbero.R;

/**
 * A tip with a title, a message, a check box (shown when showCheck, ticked to begin with when
 * checked) and one button. The button reports onChoice(true, 1) with the box ticked, else
 * onChoice(true, 0); leaving the dialog otherwise reports onChoice(false, 0).
 */
public class TipDialog extends Dialog {
	public interface OnChoiceListener {
		void onChoice(boolean isPositive, int type);
	}

	private final String title;
	private final String message;
	private final String positive;
	private final String checkText;
	private final boolean showCheck;
	private final boolean checked;
	private final OnChoiceListener listener;

	public TipDialog(Context context, int theme, String title, String message, String positive, String checkText,
			boolean showCheck, boolean checked, OnChoiceListener listener) {
		super(context, theme);
		this.title = title;
		this.message = message;
		this.positive = positive;
		this.checkText = checkText;
		this.showCheck = showCheck;
		this.checked = checked;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain tip_title, tip_message, tip_check and tip_btn, or the calls
		// below throw.
		setContentView(R.layout.dialog_tip);
		((TextView) findViewById(R.id.tip_title)).setText(title);
		((TextView) findViewById(R.id.tip_message)).setText(message);
		final CheckBox check = (CheckBox) findViewById(R.id.tip_check);
		check.setText(checkText);
		check.setChecked(checked);
		check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
		TextView button = (TextView) findViewById(R.id.tip_btn);
		button.setText(positive);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button does not close the dialog, so the listener must dismiss it. The box
				// counts only when showCheck is set: showCheck false with checked true still
				// reports 0.
				listener.onChoice(true, showCheck && check.isChecked() ? 1 : 0);
			}
		});
		// Cancel fires on back or a touch outside, not on dismiss(), so a listener that dismisses
		// does not also get onChoice(false, 0).
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onChoice(false, 0);
			}
		});
	}
}
