/*
 * Runs AppPushRunnable on its own worker thread to obtain app recommendations and then shows them
 * as notifications. onNewPushAppReceived takes the first entry in pushItems and picks its image.
 * If the image is already available it sends handler message 1; otherwise it asks pushClient to
 * fetch the image, and pushClient reports back to AppPushListener. notifyPushApp posts the
 * notification, saves the app through AppInfoDao and sends message 2.
 */
package cn.norbero.appcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.norbero.AppSettings;
import cn.norbero.api.model.PushAppInfo;
import cn.norbero.api.request.InfoReporter;
import cn.norbero.data.AppInfoDao;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.ImageRequest;
import cn.norbero.util.PushClient;
import cn.norbero.util.PushListener;
import cn.norbero.util.PushNotifier;

import java.util.List;

public final class AppPushSvc extends Service {
	Context context = null;
	private Thread workerThread = null;
	private boolean running = false;
	InfoReporter reporter = null;
	PushAppInfo pushApp = null;
	Handler handler = new AppPushHandler(this);
	private PushListener pushListener = new AppPushListener(this);
	PushClient pushClient = new PushClient(AppSettings.getInstance().getAvatarDir(), pushListener);

	private Runnable workRunnable = new AppPushRunnable(this);
    List pushItems;
	
	/**
	 * pushItems must hold at least one entry, because get(0) is called without checking the size.
	 */
	static void onNewPushAppReceived(AppPushSvc svc) {
		svc.pushApp = (PushAppInfo) svc.pushItems.get(0);
		String msg = "onNewPushAppReceived banner = " + svc.pushApp.bannerUrl + " icon = " + svc.pushApp.iconUrl;
		// 优先使用横幅图片,没有横幅时使用图标
		String imageUrl;
		// The banner is preferred over the icon. An empty URL counts as not loaded. A banner is
		// loaded at 100 by 100 and an icon at default size. A non-null bitmap sends message 1;
		// otherwise an ImageRequest for the URL goes to pushClient.
		if (TextUtils.isEmpty(svc.pushApp.bannerUrl)) {
			imageUrl = svc.pushApp.iconUrl;
		} else {
			imageUrl = svc.pushApp.bannerUrl;
		}
		// 图片已缓存则直接通知,否则先下载图片
		if ((!TextUtils.isEmpty(imageUrl)
				? TextUtils.isEmpty(svc.pushApp.bannerUrl) ? BitmapUtil.loadBitmap(imageUrl) : BitmapUtil.loadBitmap(imageUrl, 100, 100) : null)
				!= null) {
			svc.handler.sendEmptyMessage(1);
		} else {
			ImageRequest request = new ImageRequest();
			request.url = imageUrl;
			svc.pushClient.fetch(request);
		}
	}
	
	/**
	 * The app is stored only after its notification is posted, and message 2 follows last.
	 */
	static void notifyPushApp(AppPushSvc svc) {
		PushNotifier.notifyApp(svc.context, "应用推荐", svc.pushApp);
		AppInfoDao.savePushApp(svc.context, svc.pushApp);
		svc.handler.sendEmptyMessage(2);
	}
	
	@Override
	public final IBinder onBind(Intent arg0) {
		return null; // 不支持绑定
	}

	@Override
	public final void onCreate() {
		context = this;
		// The thread is created once per service instance and can be started only once, which is
		// why onStartCommand guards it with running.
		workerThread = new Thread(null,   
                workRunnable, "AppPushSvc");
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated startService calls reach this point again, and the running flag keeps the
		// thread from being started a second time. START_STICKY asks the system to recreate the
		// service after it is killed.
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
		// Only the flag and the reference are cleared; the thread is not interrupted here.
		if (running) {
			running = false;
			workerThread = null;
		}
		super.onDestroy();
	}
	
}
