package cn.norbero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import cn.norbero.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures kept on the device. A picture of the server is kept in the image cache
 * (AppSettings.getAvatarDir) under the last part of its URL or name, where util.AvatarUploader
 * downloads it; a path starting with "/" names a local file. Loading never downloads: a picture not
 * kept gives null.
 */
public class BitmapUtil {
	/** The file that keeps the picture url, null for none. */
	public static String getAvatarFilePath(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (url.startsWith("/")) {
			return url;
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return AppSettings.getInstance().getAvatarDir() + (query < 0 ? name : name.substring(0, query));
	}

	public static Bitmap loadBitmap(String url) {
		String path = getAvatarFilePath(url);
		return path != null && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
	}

	/** The picture sampled down to no less than width x height. */
	public static Bitmap loadBitmap(String url, int width, int height) {
		String path = getAvatarFilePath(url);
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** A copy with corners rounded by radius pixels; null gives null. */
	public static Bitmap roundCorner(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The picture kept in dir under the last part of name (a name or URL of the server). */
	public static Bitmap loadBitmap(String dir, String name, int width, int height) {
		return TextUtils.isEmpty(name) ? null : loadBitmap(dir + name.substring(name.lastIndexOf('/') + 1), width, height);
	}

	/** The picture kept in dir under the user's id. */
	public static Bitmap loadBitmap(String dir, int uid, int width, int height) {
		return loadBitmap(dir, String.valueOf(uid), width, height);
	}

	/** Saves the bitmap as a JPEG under a new name in the pic dir (AppSettings.getPicDir); the name, null on failure. */
	public static String saveBitmap(Bitmap bitmap) {
		String name = "pic_" + System.currentTimeMillis() + ".jpg";
		try (OutputStream out = new FileOutputStream(AppSettings.getInstance().getPicDir() + name)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? name : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** The picture at path, centre-cropped and scaled to width x height, saved by saveBitmap; null when it can't be read. */
	public static String scaleAndSave(String path, int width, int height) {
		Bitmap bitmap = loadBitmap(path, width, height);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale), (int) Math.ceil(bitmap.getHeight() * scale), true);
		return saveBitmap(Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height));
	}

	/** A square thumbnail a third of the screen wide, cut from the middle of bitmap. */
	public static Bitmap createThumbnail(Bitmap bitmap) {
		int size = AppSettings.getInstance().getScreenMetrics().width / 3;
		return ThumbnailUtils.extractThumbnail(bitmap, size, size);
	}
}
