package cn.norbero.ui.me;

import a1.d_2;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class SafetyGuideAct_ViewBinding implements Unbinder {
	public SafetyGuideAct_ViewBinding(SafetyGuideAct target, View source) {
		target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
	}

	@Override
	public void unbind() {
	}

}
