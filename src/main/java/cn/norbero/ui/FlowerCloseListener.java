/*
 * Closes the gift dialog by calling finish on its host when the view is clicked.
 */
package cn.norbero.ui;

import android.view.View;

/**
 * Closes StarFlowerDiag.
 */
class FlowerCloseListener implements View.OnClickListener {
	private final StarFlowerDiag host;

	FlowerCloseListener(StarFlowerDiag host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
