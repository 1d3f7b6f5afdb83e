package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

/**
 * StarAlbumAct's message 1: the photo of page arg1 was downloaded.
 */
class AlbumHandler extends Handler {
	private final StarAlbumAct host;

	AlbumHandler(StarAlbumAct host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			StarAlbumAct.showPhoto(host, msg.arg1);
		}
	}
}
