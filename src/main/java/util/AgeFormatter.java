package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates and ages as the older screens show and store them.
 */
public class AgeFormatter {
	/** Now (ms). */
	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/** Now, as yyyy-MM-dd HH:mm:ss. */
	public static String currentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The age in whole years of a birthday written as yyyy-MM-dd; 0 when it can't be read. */
	public static int getAge(String birthday) {
		return getAge(birthday, "yyyy-MM-dd");
	}

	/** The age in whole years of a birthday written as pattern; 0 when it can't be read. */
	public static int getAge(String birthday, String pattern) {
		if (birthday == null) {
			return 0;
		}
		Calendar born = Calendar.getInstance();
		try {
			born.setTime(new SimpleDateFormat(pattern).parse(birthday));
		} catch (ParseException e) {
			return 0;
		}
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
				< born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}

	/** An age as the server takes it. */
	public static String format(int age) {
		return String.valueOf(age);
	}

	/** Whether the time (ms) has come: a deadline that passed, or a stamp made before now. */
	public static boolean isExpired(long time) {
		return time <= System.currentTimeMillis();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The height the view asks for, unconstrained. */
	public static int measureHeight(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredHeight();
	}

	/** The width the view asks for, unconstrained. */
	public static int measureWidth(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredWidth();
	}
}
