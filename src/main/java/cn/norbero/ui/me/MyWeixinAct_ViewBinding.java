/*
 * Binds MyWeixinAct's toolbar, edit box and save button. Every text change goes to onTextChanged,
 * and debounced save clicks go to onSaveBtnClick.
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MyWeixinAct_ViewBinding implements Unbinder {
	public MyWeixinAct_ViewBinding(final MyWeixinAct target, View source) {
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		View view;
		view = Utils.findRequiredView(source, R.id.text, "field 'editText' and method 'onTextChanged'");
		target.editText = Utils.castView(view, R.id.text, "field 'editText'", EditText.class);
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override public void afterTextChanged(Editable p0) {}
			@Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}
			// Only onTextChanged is forwarded, so the button state updates on each edit. Because
			// binding precedes it, the setText call in onCreate triggers this too.
			@Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) { target.onTextChanged(); }
		});
		view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveBtnClick'");
		// saveBtn is kept as a plain View, so no cast is needed.
		target.saveBtn = view;
		// The debouncing listener drops a click that arrives right after another, so a double tap
		// does not send two updates.
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.onSaveBtnClick(); } });
	}

	@Override
	public void unbind() {
	}

}
