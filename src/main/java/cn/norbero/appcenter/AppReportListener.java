package cn.norbero.appcenter;

import cn.norbero.data.ReportInfoSender;
import cn.norbero.http.HttpRequest;

/**
 * The reports the server took are forgotten; without an answer they wait for the next time.
 */
final class AppReportListener implements HttpRequest.RequestListener {
	private final AppReportInfosService service;

	AppReportListener(AppReportInfosService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			ReportInfoSender.remove(service.context, service.reportList);
		}
		service.handler.sendEmptyMessage(2);
	}

	@Override
	public void onFailure(HttpRequest request) {
		service.handler.sendEmptyMessage(2);
	}
}
