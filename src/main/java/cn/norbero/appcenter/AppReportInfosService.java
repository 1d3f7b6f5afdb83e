/*
 * Sends queued recommended-app reports in the background by running AppReportRunnable on a worker
 * thread. sendReport starts an InfoReporter carrying the content and reports its result to
 * AppReportListener. On destroy the service also notifies TimeoutReceiver.
 */
package cn.norbero.appcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.norbero.TimeoutReceiver;
import cn.norbero.api.request.InfoReporter;

import java.util.ArrayList;

/**
 * 
 * 推荐应用信息上报服务
 * 
 */
public final class AppReportInfosService extends Service {
	private Thread  workerThread = null;
	Context context = null;
	private boolean running = false;
	private String apkUrl = null;
	
	Handler handler = new AppReportHandler(this);
	
	private Runnable workRunnable = new AppReportRunnable(this);
	ArrayList reportList;
	
	static void sendReport(AppReportInfosService service, String content) {
		// The isEmpty result is discarded, so empty content is still sent.
		TextUtils.isEmpty(content);
		InfoReporter reporter = new InfoReporter(service.context);
		reporter.setListener(new AppReportListener(service));
		reporter.setContent(content);
		reporter.start();
	}
	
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
		// A null intent, as on a sticky restart, keeps the previous apkUrl.
		if (intent != null) {
			apkUrl = intent.getStringExtra("apk_url");
		}
		
		// An empty apk_url calls stopSelf, but the worker thread below is still started within the
		// same call.
		if (TextUtils.isEmpty(apkUrl)) {
			stopSelf();
		}
		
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
		// TimeoutReceiver is told after super.onDestroy, once per destroyed instance.
		TimeoutReceiver.onServiceDestroyed(this);
	}
	
}
