/*
 * Accepts a download request through the apk_url extra and runs DownloadRunnable once on a worker
 * thread named "ApkService". The runnable reads apkUrl through package access. START_STICKY keeps
 * the service restartable, and onDestroy notifies TimeoutReceiver.
 */
package cn.norbero.appcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.norbero.TimeoutReceiver;

/**
 * 
 * 开始下载服务
 * 
 */
public final class DownloadService extends Service{
	private Thread  workerThread = null;
	Context context = null;
	private boolean running = false;
	/**
	 * Shared with DownloadRunnable, and it keeps its last value across starts whose intent is
	 * null.
	 */
	String apkUrl = null;
	
	private Runnable workRunnable = new DownloadRunnable(this);
	
	@Override
	public final IBinder onBind(Intent arg0) {
		return null; // 不支持绑定
	}

	@Override
	public final void onCreate() {
		this.context = this;
		workerThread = new Thread(null,   
                workRunnable, "ApkService");
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			apkUrl = intent.getStringExtra("apk_url");
		}
		
		// An empty URL calls stopSelf, yet the thread below is still started in this call if it is
		// not running.
		if (TextUtils.isEmpty(apkUrl)) {
			stopSelf();
		}
		
		// The thread is started at most once per instance, so a later apk_url only replaces the
		// field the runnable reads.
		if (!running) {
			if (workerThread != null) {
				workerThread.start();
				running = true;
			}
		}
		return START_STICKY;
	}

	@Override
	public final void onDestroy() {
		if (running) {
			running = false;
			workerThread = null;
		}
		super.onDestroy();
		TimeoutReceiver.onServiceDestroyed(this);
	}
	
}
