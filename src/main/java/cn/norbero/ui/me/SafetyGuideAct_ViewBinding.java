/*
 * Binds only the toolbar of SafetyGuideAct, raising an error if the layout lacks it or it is not a
 * MaterialToolbar.
 */
package cn.norbero.ui.me;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class SafetyGuideAct_ViewBinding implements Unbinder {
	public SafetyGuideAct_ViewBinding(SafetyGuideAct target, View source) {
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
	}

	@Override
	public void unbind() {
	}

}
