package cn.norbero.appcenter;

import cn.norbero.api.request.PageInfoRequest;
import cn.norbero.http.HttpRequest;

/**
 * PagePushSvc's work: asks the server for the pages it recommends; the first new one is notified,
 * else the service ends.
 */
final class PagePushRunnable implements Runnable, HttpRequest.RequestListener {
	private final PagePushSvc service;

	PagePushRunnable(PagePushSvc service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.pageRequest = new PageInfoRequest(service.context);
		service.pageRequest.setListener(this);
		service.pageRequest.start();
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			service.pushItems = ((PageInfoRequest.Response) request.getResponse()).getPages();
			PagePushSvc.onNewPushPageReceived(service);
		} else {
			service.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		service.handler.sendEmptyMessage(2);
	}
}
