/*
 * Puts the loaded bitmap on the notice dialog's image view and hides its progress bar, both in one
 * run.
 */
package cn.norbero.ui;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 显示载入的公告图片，隐藏进度条
 */
class ImageShowRunnable implements Runnable {
	private final PublicNoticeDialog act;
	private final Bitmap bitmap;

	ImageShowRunnable(PublicNoticeDialog act, Bitmap bitmap) {
		this.act = act;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		act.imageView.setImageBitmap(bitmap);
		act.progressBar.setVisibility(View.GONE);
	}
}
