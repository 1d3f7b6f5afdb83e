package log;

import android.content.Context;
import android.util.Log;

import cd.Analytics;

/**
 * The older screens' log: each line goes to the system log under its tag; the format forms log
 * under "Logger". logEvent reports a user action to analytics.
 */
public class Logger {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String format, Object... args) {
		Log.d("Logger", String.format(format, args));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String format, Object... args) {
		Log.i("Logger", String.format(format, args));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void log(String tag, String msg, Throwable e) {
		Log.v(tag, msg, e);
	}

	public static void log(String tag, Throwable e) {
		Log.v(tag, "", e);
	}

	public static void logEvent(Context context, String eventId) {
		Analytics.onEvent(context, eventId);
	}
}
