package cn.norbero.ui;

import android.view.View;

/**
 * A tap on the intro's second page turns to the third.
 */
class GuideTwoClickListener implements View.OnClickListener {
	private final IntroduceAct act;

	GuideTwoClickListener(IntroduceAct act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.viewPager.setCurrentItem(2);
	}
}
