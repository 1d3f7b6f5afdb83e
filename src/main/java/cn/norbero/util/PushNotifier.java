/*
 * Posts a system notification for a pushed item. notifyApp sets the tap to start DownloadService
 * with the item's apkUrl, and notifyPage sets it to open WebViewAct with the item's url and name;
 * both pass their PendingIntent to notify. notify makes sure the "push" channel exists, sets the
 * title, text and tap, adds the banner and icon when they load, and posts. The item's appId is
 * both the PendingIntent request code and the notification id, so a later push with the same appId
 * replaces the earlier notification and its tap.
 */
package cn.norbero.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.norbero.api.model.PushAppInfo;
import cn.norbero.appcenter.DownloadService;
import cn.norbero.ui.me.WebViewAct;

/**
 * Notifies a pushed app (a tap downloads it) or page (a tap shows it), with its banner or icon
 * from the image cache.
 */
public class PushNotifier {
	public static void notifyApp(Context context, String title, PushAppInfo app) {
		Intent download = new Intent(context, DownloadService.class).putExtra("apk_url", app.apkUrl);
		// FLAG_UPDATE_CURRENT replaces the extras of a pending intent already held under this
		// appId, so a newer apk_url wins; FLAG_IMMUTABLE keeps the system from changing the
		// intent.
		notify(context, title, app, PendingIntent.getService(context, app.appId, download,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public static void notifyPage(Context context, String title, PushAppInfo page) {
		// NEW_TASK is needed because the context may not be an Activity, and starting an activity
		// from such a context requires it.
		Intent show = new Intent(context, WebViewAct.class).putExtra("url", page.url).putExtra("title", page.appName)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notify(context, title, page, PendingIntent.getActivity(context, page.appId, show,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	private static void notify(Context context, String title, PushAppInfo item, PendingIntent tap) {
		NotificationManagerCompat manager = NotificationManagerCompat.from(context);
		// Creating a channel that already exists with the same values does nothing, so this can
		// run on every notification.
		manager.createNotificationChannel(new NotificationChannelCompat.Builder("push", NotificationManagerCompat.IMPORTANCE_DEFAULT)
				.setName("推荐").build());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push")
				.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title)
				.setContentText(TextUtils.isEmpty(item.description) ? item.appName : item.appName + "：" + item.description)
				.setContentIntent(tap).setAutoCancel(true);
		Bitmap banner = BitmapUtil.loadBitmap(item.bannerUrl);
		Bitmap icon = BitmapUtil.loadBitmap(item.iconUrl);
		// Either bitmap may be null, and then only that decoration is skipped; the notification is
		// still posted.
		if (banner != null) {
			builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(banner));
		}
		if (icon != null) {
			builder.setLargeIcon(icon);
		}
		manager.notify(item.appId, builder.build());
	}
}
