/*
 * Base activity that owns one shared alert dialog and one toast, so each new prompt replaces the
 * previous one instead of stacking. Every dialog method cancels the toast, dismisses a showing
 * dialog and builds a fresh one, unless dialogSuppressed is set; in that case it returns null and
 * leaves the current dialog up. onCreate derives layout sizes from the stored screen metrics.
 * onPause and onResume update the application's foreground flag and analytics, and onPause also
 * clears dialogs, the toast and queued handler work. Subclasses supply the handler that
 * showBusyTip posts to.
 */
package cn.norbero.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cd.Analytics;
import util.CrashReporter;

public class BaseAct extends Activity {
	/**
	 * The single dialog shared by all show methods; each one overwrites it, so only the latest
	 * dialog can be dismissed through this field.
	 */
	protected AlertDialog alertDialog;
	protected Toast toast;
	/**
	 * Left null here; subclasses assign it, and showBusyTip does nothing until they do.
	 */
	protected Handler handler;
	/**
	 * While true and the current dialog is showing, the show methods return null instead of
	 * replacing it. The busy notice sets it so that later prompts cannot cover that notice, and
	 * any dialog button click clears it.
	 */
	protected boolean dialogSuppressed = false;
	protected boolean trackAnalytics = true;
	
	/**
	 * Set in onDestroy, so showAlert and showCallbackDialog stop building dialogs for an activity
	 * being torn down.
	 */
	protected boolean destroyed = false;
	
	public void showBusyTip() {
		if (handler != null) {
			// Posting rather than calling lets code off the main thread request the notice; the
			// dialog is then built on the handler's thread, and onPause removes the runnable if it
			// is still queued.
			handler.post(busyRunnable);
		}
	}
	
	Runnable busyRunnable = new Runnable() {
		@Override
		public void run() {
			showAlert("重要提示", "网络繁忙，请稍后再试", "确定", false);
			dialogSuppressed = true;
		}		
	};
	
	protected void showToast(String message) {
		if (!hasWindowFocus()) {
			return;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		// Cancelling the previous toast makes a new message replace it at once rather than wait
		// behind it.
		if (toast != null) {
    		toast.cancel();
    	}
		
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // toast should show in the center of screen.
		ViewGroup vg = (ViewGroup) toast.getView();
		// The default toast view holds the message TextView as its first child. Apps that target
		// Android 11 or later get no view for a text toast, and the system draws the text.
		if (vg != null) {
			TextView tv = (TextView) vg.getChildAt(0);
			tv.setTextSize(22);
			tv.setGravity(Gravity.CENTER);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
	
	public AlertDialog showAlert(String title, String message, String btn_text, final boolean exit) {
		if (!hasWindowFocus()) {
			// Returns the previous dialog, which may be null or already dismissed, so callers
			// cannot assume the returned dialog shows this message.
			return alertDialog;
		}
		if (destroyed) {
			return alertDialog;
		}
		if (toast != null) {
    		toast.cancel();
    	}
		if (alertDialog != null && alertDialog.isShowing()) {
			if (dialogSuppressed) {
				return null;
			}
			alertDialog.dismiss();
		}
		dialogSuppressed = false;
		alertDialog = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(btn_text,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialogSuppressed = false;
				// Click Ok to stop. 
				if (exit) {
					// Only when exit is true does the button close the activity; otherwise the
					// dialog just dismisses itself, as positive buttons do.
					finish();
				}
			}
		})
		.show();
		return alertDialog;
	}
	
	/**
	 * Receives which of the two buttons was pressed; what true means differs between
	 * showChoiceDialog and showConfirmDialog.
	 */
	public static interface ConfirmCallback {
		public void onResult(boolean confirmed);
	}
	
	/**
	 * Shows a confirmation dialog.
	 * 
	 * @return an alert dialog instance
	 */
	protected AlertDialog showChoiceDialog(
			String title, String message, String b_left, String b_right,
			final ConfirmCallback callback) {
		if (toast != null) {
    		toast.cancel();
    	}
		if (alertDialog != null && alertDialog.isShowing()) {
			if (dialogSuppressed) {
				return null;
			}
			alertDialog.dismiss();
		}
		dialogSuppressed = false;
		alertDialog = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(b_left, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (callback != null) {
					callback.onResult(false);
				}
				dialogSuppressed = false;
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		})
		.setNegativeButton(b_right, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (callback != null) {
					callback.onResult(true);
				}
				dialogSuppressed = false;
			}
		})
		.show();
		return alertDialog;
	}
	
	protected AlertDialog showConfirmDialog(
			String title, String message, String b_left, String b_right,
			final ConfirmCallback callback) {
		if (toast != null) {
    		toast.cancel();
    	}
		if (alertDialog != null && alertDialog.isShowing()) {
			if (dialogSuppressed) {
				return null;
			}
			alertDialog.dismiss();
		}
		dialogSuppressed = false;
		alertDialog = new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(b_left, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (callback != null) {
					callback.onResult(true);
				}
				dialogSuppressed = false;
			}
		})
		.setNegativeButton(b_right, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (callback != null) {
					callback.onResult(false);
				}
				dialogSuppressed = false;
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		})
		.show();
		return alertDialog;
	}
	protected AlertDialog showCallbackDialog(String title, String message, String btn_text, 
			final ConfirmCallback callback) {
		if (!hasWindowFocus()) {
			return alertDialog;
		}
		if (destroyed) {
			return alertDialog;
		}
		if (toast != null) {
    		toast.cancel();
    	}
		if (alertDialog != null && alertDialog.isShowing()) {
			if (dialogSuppressed) {
				return null;
			}
			alertDialog.dismiss();
		}
		dialogSuppressed = false;
		alertDialog = new AlertDialog.Builder(this)
		.setCancelable(false)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(btn_text,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (callback != null) {
					callback.onResult(false);
				}
				dialogSuppressed = false;
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		})
		.show();
		return alertDialog;
	}
	
	protected int titleSize;
	protected int contentSize;
	protected int margin;
	protected int screenWidth;
	public int itemWidth;
	public int itemHeight;
	public int gridWidth;
	public int screenHeight;
	public int avatarSize;
	public int imageWidth;
	public int imageHeight;
	public int thumbSize;
	public int thumbWidth;
	public int thumbHeight;
	/** Covers fill the width, six thirteenths of it high. */
	public int coverWidth;
	public int coverHeight;
	public int iconSize;
	/** Whether a call overlay (VideoCallSvc) is on screen. */
	public static boolean callShowing;
	
	/**
	 * Sizes scale with screen width. For a width of 1080: margin is 180, itemWidth and imageWidth
	 * are 360, avatarSize is 216, thumbSize is 270, iconSize is 135, and coverHeight is 1080*6/13
	 * = 498 after integer division.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new CrashReporter();
		destroyed = false;
		AppSettings settings = AppSettings.getInstance();
		AppSettings.ScreenMetrics windowMeta = settings.getScreenMetrics();
		screenWidth = windowMeta.width;
		margin = windowMeta.width / 6;
		titleSize = (int) (windowMeta.density * 100);
		contentSize = (int) (windowMeta.density * 100);
		itemWidth = windowMeta.width/3;
		itemHeight = itemWidth;
		gridWidth = windowMeta.width;
		screenHeight = windowMeta.height;
		// Avatars a fifth of the screen wide, images a third.
		avatarSize = windowMeta.width / 5;
		imageWidth = windowMeta.width / 3;
		imageHeight = imageWidth;
		// Thumbnails a quarter of the screen wide.
		thumbSize = windowMeta.width / 4;
		thumbWidth = thumbSize;
		thumbHeight = thumbSize;
		coverWidth = windowMeta.width;
		coverHeight = windowMeta.width * 6 / 13;
		iconSize = windowMeta.width / 8;
		// Requires the application object to be BaseApplication, otherwise the cast throws.
		BaseApplication application = (BaseApplication) getApplicationContext();
		application.refreshMyInfoIfNeeded();
	}
	
	/** Whether a swipe from the edge may close the screen; screens that must stay return false. */
	boolean isSwipeBackEnabled() {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Static flag shared across activities; the next resumed activity sets it back to true.
		BaseApplication.isForeground = false;
        if (trackAnalytics) {
        	Analytics.onPause(this);
        }
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		if (toast != null) {
    		toast.cancel();
    	}
		if (handler != null) {
			// A null token removes every pending callback and message, including a queued
			// busyRunnable and subclass messages, so none of them run while paused.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.isForeground = true;
		if (trackAnalytics) {
			Analytics.onResume(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
