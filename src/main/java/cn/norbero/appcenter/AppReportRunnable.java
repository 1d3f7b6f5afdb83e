/*
 * Keeps the loaded reports in service.reportList so that AppReportListener can later remove
 * exactly the reports that were sent; the handler decides the next step.
 */
package cn.norbero.appcenter;

import cn.norbero.data.ReportInfoSender;

import com.google.gson.Gson;

/**
 * AppReportInfosService's work: the reports waiting are sent, if any.
 */
final class AppReportRunnable implements Runnable {
	private final AppReportInfosService service;

	AppReportRunnable(AppReportInfosService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.reportList = ReportInfoSender.getReports(service.context);
		if (service.reportList.isEmpty()) {
			service.handler.sendEmptyMessage(2);
		} else {
			service.handler.obtainMessage(1, new Gson().toJson(service.reportList)).sendToTarget();
		}
	}
}
