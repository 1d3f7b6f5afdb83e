/*
 * Copies each newly selected page index into IntroduceAct.currentItem, so the activity always
 * holds the page on screen.
 */
package cn.norbero.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the intro's current page.
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final IntroduceAct act;

	GuidePageChangeListener(IntroduceAct act) {
		this.act = act;
	}

	@Override
	public void onPageSelected(int position) {
		act.currentItem = position;
	}
}
