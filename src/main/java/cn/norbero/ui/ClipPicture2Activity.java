/*
 * Loads the picture named by the intent, decoded at reduced size, and crops its centred square. A
 * crop wider than 640 pixels is scaled down to 640 before it is shown. Confirming writes the crop
 * as a JPEG at quality 90, sets AppConfig.loaded and answers RESULT_OK. A failed write keeps the
 * screen open. Cancel, or a picture that cannot be read, answers RESULT_CANCELED.
 */
package cn.norbero.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture of the extra "iamge_uri" to its centre square, at most SIZE pixels wide, and
 * saves it as temp_avatar.jpg in the data dir (AppSettings.getDataDir), answering RESULT_OK;
 * RESULT_CANCELED when the picture can't be read or the user goes back.
 */
public class ClipPicture2Activity extends BaseAct implements View.OnClickListener {
	/**
	 * Largest side of the saved crop, and also the size decode samples towards.
	 */
	private static final int SIZE = 640;
	/**
	 * The crop that is shown and saved; it is set in onCreate before either button can act.
	 */
	private Bitmap clip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_clip_picture);
		((TextView) findViewById(R.id.tv_title)).setText("裁剪头像");
		((TextView) findViewById(R.id.btn_right)).setText("确定");
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		Uri uri = getIntent().getParcelableExtra("iamge_uri");
		Bitmap picture = uri == null ? null : decode(uri);
		if (picture == null) {
			showToast("不能读取图片");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int side = Math.min(picture.getWidth(), picture.getHeight());
		// For a 1500x1000 decode, side is 1000 and the crop starts at (250, 0).
		clip = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
		if (side > SIZE) {
			// Only shrinks; a crop of 640 or less keeps its size.
			clip = Bitmap.createScaledBitmap(clip, SIZE, SIZE, true);
		}
		((ImageView) findViewById(R.id.clip_iv_picture)).setImageBitmap(clip);
	}

	/** The picture, sampled down to no less than SIZE on its shorter side. */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into outWidth and outHeight, with no pixels
			// allocated.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			// Doubles the sample while one more halving still leaves the shorter side at least
			// SIZE. For example, 3000x2000 gives sample 2, since 2000/2=1000 is at least 640 but
			// 2000/4=500 is not, and it decodes to 1500x1000. A shorter side under 1280 keeps
			// sample 1.
			while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException | SecurityException e) {
			// A uri that cannot be opened or is not permitted ends in null, which onCreate treats
			// as an unreadable picture.
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			// The file name is appended straight to the data dir string, with no separator added.
			try (OutputStream out = new FileOutputStream(AppSettings.getInstance().getDataDir() + "temp_avatar.jpg")) {
				clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
				AppConfig.loaded = true;
				setResult(RESULT_OK);
			} catch (IOException e) {
				showToast("不能保存图片");
				// Returning before finish leaves the screen open, so the user can try again or
				// cancel.
				return;
			}
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
