package cn.norbero.ui;

import android.view.View;

/**
 * A tap on the intro's first page turns to the second.
 */
class GuideOneClickListener implements View.OnClickListener {
	private final IntroduceAct act;

	GuideOneClickListener(IntroduceAct act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.viewPager.setCurrentItem(1);
	}
}
