/*
 * Puts a bitmap on an image view when run; only the view and bitmap are kept, and the host
 * argument is not stored.
 */
package cn.norbero.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded photo on its page.
 */
class AlbumImageRunnable implements Runnable {
	private final ImageView view;
	private final Bitmap bitmap;

	AlbumImageRunnable(StarAlbumAct host, ImageView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setImageBitmap(bitmap);
	}
}
