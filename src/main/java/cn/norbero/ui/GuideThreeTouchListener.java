package cn.norbero.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A swipe on the intro's last page towards a next page, a quarter of the screen long, leaves the
 * intro as a tap does. It lets the tap through.
 */
class GuideThreeTouchListener implements View.OnTouchListener {
	private final IntroduceAct act;

	GuideThreeTouchListener(IntroduceAct act) {
		this.act = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			act.touchPoint.set(event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP && act.touchPoint.x - event.getX() > act.screenWidth / 4) {
			new GuideThreeClickListener(act).onClick(v);
			return true;
		}
		return false;
	}
}
