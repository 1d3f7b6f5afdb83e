/*
 * Ends the album activity by calling finish on the host whenever the view is clicked.
 */
package cn.norbero.ui;

import android.view.View;

/**
 * StarAlbumAct's back button.
 */
class BackClickListener implements View.OnClickListener {
	private final StarAlbumAct host;

	BackClickListener(StarAlbumAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
