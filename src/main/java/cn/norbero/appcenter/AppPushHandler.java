package cn.norbero.appcenter;

import android.os.Handler;
import android.os.Message;

/**
 * AppPushSvc's messages: 1 the pushed app's picture is at hand: notify it, 2 done.
 */
final class AppPushHandler extends Handler {
	private final AppPushSvc service;

	AppPushHandler(AppPushSvc service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AppPushSvc.notifyPushApp(service);
		} else if (msg.what == 2) {
			service.stopSelf();
		}
	}
}
