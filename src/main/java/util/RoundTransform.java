package util;

import android.graphics.Bitmap;

import cn.norbero.util.BitmapUtil;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a Picasso picture with the given radius (pixels).
 */
public class RoundTransform implements Transformation {
	private final int radius;

	public RoundTransform(int radius) {
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap output = BitmapUtil.roundCorner(source, radius);
		if (output != source) {
			source.recycle();
		}
		return output;
	}

	@Override
	public String key() {
		return "round" + radius;
	}
}
