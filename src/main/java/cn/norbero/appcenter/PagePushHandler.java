package cn.norbero.appcenter;

import android.os.Handler;
import android.os.Message;

/**
 * PagePushSvc's messages: 1 the pushed page's picture is at hand: notify it, 2 done.
 */
final class PagePushHandler extends Handler {
	private final PagePushSvc service;

	PagePushHandler(PagePushSvc service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PagePushSvc.notifyPushPage(service);
		} else if (msg.what == 2) {
			service.stopSelf();
		}
	}
}
