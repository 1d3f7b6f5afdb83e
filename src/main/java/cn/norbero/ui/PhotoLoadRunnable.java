package cn.norbero.ui;

import cn.norbero.db.star.StarPhoto;

/**
 * Reads the star's album (extra uid) from the star table's albums.
 */
class PhotoLoadRunnable implements Runnable {
	private final StarPhotoAct host;

	PhotoLoadRunnable(StarPhotoAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.photoItems = StarPhoto.query(host, host.userId);
		host.handler.sendEmptyMessage(1);
	}
}
