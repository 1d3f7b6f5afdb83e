package util;

import android.util.Log;

/**
 * The first one created becomes the handler of uncaught exceptions: it logs the crash, then hands
 * it on to the handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static boolean installed;
	private Thread.UncaughtExceptionHandler previous;

	public CrashReporter() {
		synchronized (CrashReporter.class) {
			if (!installed) {
				installed = true;
				previous = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(this);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Log.e("CrashReporter", "crash in " + thread.getName(), e);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
