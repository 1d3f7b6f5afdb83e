/*
 * An ImageView that spins about its centre while running: one full turn every 2000 ms at even
 * speed, repeated without end. setRunning(false) stops it.
 */
package cn.norbero.ui.widget.radarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The radar's picture, turning like a sweep while it runs.
 */
public class RadarImageView extends ImageView {

	public RadarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRunning(boolean running) {
		if (running) {
			RotateAnimation sweep = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			sweep.setDuration(2000);
			sweep.setRepeatCount(Animation.INFINITE);
			sweep.setInterpolator(new LinearInterpolator());
			// Each call with true starts a new animation that replaces the running one, so the
			// turn restarts from 0 degrees.
			startAnimation(sweep);
		} else {
			clearAnimation();
		}
	}
}
