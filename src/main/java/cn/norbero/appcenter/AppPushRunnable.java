package cn.norbero.appcenter;

import cn.norbero.api.request.InfoReporter;
import cn.norbero.http.HttpRequest;

/**
 * AppPushSvc's work: asks the server for the apps it recommends (a report with nothing to report);
 * the first new one is notified, else the service ends.
 */
final class AppPushRunnable implements Runnable, HttpRequest.RequestListener {
	private final AppPushSvc service;

	AppPushRunnable(AppPushSvc service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.reporter = new InfoReporter(service.context);
		service.reporter.setContent("[]");
		service.reporter.setListener(this);
		service.reporter.start();
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			service.pushItems = ((InfoReporter.Response) request.getResponse()).getApps();
			if (!service.pushItems.isEmpty()) {
				AppPushSvc.onNewPushAppReceived(service);
				return;
			}
		}
		service.handler.sendEmptyMessage(2);
	}

	@Override
	public void onFailure(HttpRequest request) {
		service.handler.sendEmptyMessage(2);
	}
}
