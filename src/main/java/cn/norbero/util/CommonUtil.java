package cn.norbero.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.AgeFormatter;

/**
 * Helpers of the star screens.
 */
public class CommonUtil {
	/** Whether date (yyyy-MM-dd) is today. */
	public static boolean isUpToDate(String date) {
		return AgeFormatter.getToday().equals(date);
	}

	/** Shows the bitmap, fading in. */
	public static void setImageBitmap(Context context, ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
		view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
	}

	/** A server time (ms, or yyyy-MM-dd HH:mm:ss) in the pattern; "" when it is neither. */
	public static String formatTime(String time, String pattern) {
		try {
			Date date = time.matches("\\d+") ? new Date(Long.parseLong(time)) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			return new SimpleDateFormat(pattern).format(date);
		} catch (ParseException | NullPointerException e) {
			return "";
		}
	}
}
