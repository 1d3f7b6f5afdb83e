package cn.norbero;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ui.handlers.UiTask;

/**
 * Loads the emoji list and pictures into EmojiCache off the main thread, then stops.
 */
public class EmojiDownloadSvc extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new UiTask(EmojiDownloadSvc.this).run();
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
