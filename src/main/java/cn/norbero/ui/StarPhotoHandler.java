package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * StarPhotoAct's messages: 1 the album is read: show the grid, 2 the photo at arg1 was downloaded.
 */
class StarPhotoHandler extends Handler {
	private final StarPhotoAct host;

	StarPhotoHandler(StarPhotoAct host, byte unused) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			host.photoAdapter = new StarPhotoAdapter(host);
			host.photoGrid.setAdapter(host.photoAdapter);
			host.progressBar.setVisibility(View.GONE);
		} else if (msg.what == 2) {
			StarPhotoAct.showPhoto(host, msg.arg1);
		}
	}
}
