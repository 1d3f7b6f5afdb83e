package cn.norbero;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wakes the app half an hour after scheduleTimeout: the alarm's broadcast starts the process, whose
 * BaseApplication refreshes the user and the badges. The launch screen schedules it, and the app
 * centre's services schedule it again when they end.
 */
public class TimeoutReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public static void scheduleTimeout(Context context) {
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, TimeoutReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR, pending);
	}

	public static void onServiceDestroyed(Service service) {
		scheduleTimeout(service.getApplicationContext());
	}
}
