package cn.norbero.ui.me;

import a1.b_2;
import a1.d_2;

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
		target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		View view;
		view = d_2.b(source, R.id.text, "field 'editText' and method 'onTextChanged'");
		target.editText = d_2.a(view, R.id.text, "field 'editText'", EditText.class);
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override public void afterTextChanged(Editable p0) {}
			@Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}
			@Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) { target.onTextChanged(); }
		});
		view = d_2.b(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveBtnClick'");
		target.saveBtn = view;
		view.setOnClickListener(new b_2() { @Override public void a(View p0) { target.onSaveBtnClick(); } });
	}

	@Override
	public void unbind() {
	}

}
