/*
 * Binds the views MyTargetAct uses into its public fields by id when ButterKnife.bind runs, and
 * routes save button clicks to save().
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class MyTargetAct_ViewBinding implements Unbinder {
	public MyTargetAct_ViewBinding(final MyTargetAct target, View source) {
		// findRequiredView raises an error naming the described field if the id is absent from the
		// layout. castView does the same when the view has a different type.
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		View view;
		view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'save'");
		target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
		// The debouncing listener drops a click that arrives right after another, so rapid taps do
		// not post the requirement twice.
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.save(); } });
		// The four setting rows are only stored. Their click listeners are attached later by
		// MyTargetAct.onCreate, which needs these fields already set.
		target.locationItem = Utils.castView(Utils.findRequiredView(source, R.id.location_item, "field 'locationItem'"), R.id.location_item, "field 'locationItem'", SettingItem.class);
		target.ageItem = Utils.castView(Utils.findRequiredView(source, R.id.age_item, "field 'ageItem'"), R.id.age_item, "field 'ageItem'", SettingItem.class);
		target.heightItem = Utils.castView(Utils.findRequiredView(source, R.id.height_item, "field 'heightItem'"), R.id.height_item, "field 'heightItem'", SettingItem.class);
		target.incomeItem = Utils.castView(Utils.findRequiredView(source, R.id.income_item, "field 'incomeItem'"), R.id.income_item, "field 'incomeItem'", SettingItem.class);
	}

	/**
	 * Nothing is released here: the listeners and field references set in the constructor remain.
	 */
	@Override
	public void unbind() {
	}

}
