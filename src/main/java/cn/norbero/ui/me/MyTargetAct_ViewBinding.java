package cn.norbero.ui.me;

import a1.b_2;
import a1.d_2;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class MyTargetAct_ViewBinding implements Unbinder {
	public MyTargetAct_ViewBinding(final MyTargetAct target, View source) {
		target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		View view;
		view = d_2.b(source, R.id.save_btn, "field 'saveBtn' and method 'save'");
		target.saveBtn = d_2.a(view, R.id.save_btn, "field 'saveBtn'", Button.class);
		view.setOnClickListener(new b_2() { @Override public void a(View p0) { target.save(); } });
		target.locationItem = d_2.a(d_2.b(source, R.id.location_item, "field 'locationItem'"), R.id.location_item, "field 'locationItem'", SettingItem.class);
		target.ageItem = d_2.a(d_2.b(source, R.id.age_item, "field 'ageItem'"), R.id.age_item, "field 'ageItem'", SettingItem.class);
		target.heightItem = d_2.a(d_2.b(source, R.id.height_item, "field 'heightItem'"), R.id.height_item, "field 'heightItem'", SettingItem.class);
		target.incomeItem = d_2.a(d_2.b(source, R.id.income_item, "field 'incomeItem'"), R.id.income_item, "field 'incomeItem'", SettingItem.class);
	}

	@Override
	public void unbind() {
	}

}
