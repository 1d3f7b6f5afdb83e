/*
 * Closes the star photo screen when its back button is tapped.
 */
package cn.norbero.ui;

import android.view.View;

/**
 * StarPhotoAct's back button.
 */
class PhotoBackListener implements View.OnClickListener {
	private final StarPhotoAct host;

	PhotoBackListener(StarPhotoAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
