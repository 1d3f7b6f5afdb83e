/*
 * Runs PagePushRunnable on a worker thread to obtain web-page recommendations and shows them as
 * notifications. onNewPushPageReceived takes the first entry in pushItems and picks its image. It
 * sends handler message 1 when the image is already available, or has pushClient fetch it and
 * report to PagePushListener. notifyPushPage posts the notification and sends message 2. Unlike
 * the app flow, the page is not stored.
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
import cn.norbero.api.request.PageInfoRequest;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.ImageRequest;
import cn.norbero.util.PushClient;
import cn.norbero.util.PushListener;
import cn.norbero.util.PushNotifier;

import java.util.List;

public final class PagePushSvc extends Service {
	Context context = null;
	private Thread workerThread = null;
	private boolean running = false;
	PageInfoRequest pageRequest = null;
	PushAppInfo pushPage = null;
	Handler handler = new PagePushHandler(this);
	private PushListener pushListener = new PagePushListener(this);
	PushClient pushClient = new PushClient(AppSettings.getInstance().getAvatarDir(), pushListener);

	private Runnable workRunnable = new PagePushRunnable(this);
    List pushItems;
	
	static void onNewPushPageReceived(PagePushSvc svc) {
		// An empty list skips the notification and sends message 2 directly, the same message sent
		// after a notification is posted.
		if (svc.pushItems.size() > 0) {
			svc.pushPage = (PushAppInfo) svc.pushItems.get(0);
			String msg = "onNewPushPageReceived banner = " + svc.pushPage.bannerUrl + " icon = " + svc.pushPage.iconUrl;
			// 优先使用横幅图片,没有横幅时使用图标
			String imageUrl;
			// The banner is preferred over the icon. An empty URL counts as not loaded. A banner
			// loads at 100 by 100 and an icon at default size. A bitmap sends message 1; otherwise
			// the image is fetched through pushClient.
			if (TextUtils.isEmpty(svc.pushPage.bannerUrl)) {
				imageUrl = svc.pushPage.iconUrl;
			} else {
				imageUrl = svc.pushPage.bannerUrl;
			}
			// 图片已缓存则直接通知,否则先下载图片
			if ((!TextUtils.isEmpty(imageUrl)
					? TextUtils.isEmpty(svc.pushPage.bannerUrl) ? BitmapUtil.loadBitmap(imageUrl) : BitmapUtil.loadBitmap(imageUrl, 100, 100) : null)
					!= null) {
				svc.handler.sendEmptyMessage(1);
			} else {
				ImageRequest request = new ImageRequest();
				request.url = imageUrl;
				svc.pushClient.fetch(request);
			}
		} else {
			svc.handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * The page is only posted as a notification; nothing is saved, so message 2 follows at once.
	 */
	static void notifyPushPage(PagePushSvc svc) {
		PushNotifier.notifyPage(svc.context, "网页推荐", svc.pushPage);
		svc.handler.sendEmptyMessage(2);
	}
	
	@Override
	public final IBinder onBind(Intent arg0) {
		return null; // 不支持绑定
	}

	@Override
	public final void onCreate() {
		this.context = this;
		workerThread = new Thread(null,   
                workRunnable, "PagePushSvc");
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// The running flag stops repeated starts from starting the one-shot thread again.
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
