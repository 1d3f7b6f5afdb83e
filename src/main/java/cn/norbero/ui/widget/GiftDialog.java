package cn.norbero.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.norbero.R;

/**
 * Tells a user without a bound phone that a gift waits for binding it (MyDetailAct).
 */
public class GiftDialog extends Dialog {
	public GiftDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gift);
		findViewById(R.id.gift_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
