/*
 * Messages run on the handler's looper thread, so sendReport and stopSelf run there rather than on
 * the posting thread; any other what value is dropped.
 */
package cn.norbero.appcenter;

import android.os.Handler;
import android.os.Message;

/**
 * AppReportInfosService's messages: 1 send the reports (obj: their JSON), 2 done.
 */
final class AppReportHandler extends Handler {
	private final AppReportInfosService service;

	AppReportHandler(AppReportInfosService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AppReportInfosService.sendReport(service, (String) msg.obj);
		} else if (msg.what == 2) {
			service.stopSelf();
		}
	}
}
