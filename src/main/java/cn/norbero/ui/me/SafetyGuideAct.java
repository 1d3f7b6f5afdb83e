/*
 * Shows the static safety guide layout under a toolbar with an up arrow.
 */
package cn.norbero.ui.me;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.NoticeActivity;

@Route(path = "/ezdx/SafetyGuideAct")
public class SafetyGuideAct extends NoticeActivity {
	@BindView(R.id.toolbar) public MaterialToolbar toolbar;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_safety);
		ButterKnife.bind(this, getWindow().getDecorView());
		setupToolbar(toolbar, true);
	}

	/**
	 * Up navigation behaves like the back button, and returning true reports the event as handled.
	 */
	@Override public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
}
