/*
 * Closes the star road screen when its back button is tapped.
 */
package cn.norbero.ui;

import android.view.View;

/**
 * StarRoadAct's back button.
 */
class RoadBackListener implements View.OnClickListener {
	private final StarRoadAct host;

	RoadBackListener(StarRoadAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
