/*
 * A Picasso transformation that crops the middle square of the picture and scales it to size when
 * size is above 0. It then paints the square as a circle through a BitmapShader into a new
 * ARGB_8888 bitmap. The scaled square and the source are recycled. key includes size, so circles
 * of different sizes are cached apart.
 */
package cn.norbero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a Picasso picture to a circle: size pixels across, or as wide as the picture's shorter side.
 */
public class CircleTransform implements Transformation {
	private final int size;

	public CircleTransform() {
		this(0);
	}

	public CircleTransform(int size) {
		this.size = size;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int side = Math.min(source.getWidth(), source.getHeight());
		// For example, 300x200 gives side 200 and an x offset of 50, so the crop takes columns 50
		// to 249.
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
		// size 0, the default, keeps the cropped side as it is.
		if (size > 0 && size != side) {
			Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
			// createBitmap can return the source itself when no crop is needed, so the source is
			// only recycled once, at the end.
			if (square != source) {
				square.recycle();
			}
			square = scaled;
			side = size;
		}
		Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawCircle(side / 2f, side / 2f, side / 2f, paint);
		if (square != source) {
			square.recycle();
		}
		// Picasso requires the source to be recycled whenever a new bitmap is returned.
		source.recycle();
		return output;
	}

	@Override
	public String key() {
		return "circle" + size;
	}
}
