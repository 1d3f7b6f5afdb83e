/*
 * Handles the caller list for VideoCallSvc. An empty list or a failed request posts message 1, and
 * ServiceHandler then stops the service. Otherwise the list goes into the static
 * VideoCallSvc.briefs before showCallView is called.
 */
package cn.norbero;

import cn.norbero.http.HttpRequest;

import java.util.ArrayList;

import request.ListResponse;

/**
 * 来电的人已载入：随机一人呼叫；没有人时结束
 */
class ServiceLoadCallback implements HttpRequest.RequestListener {
	private final VideoCallSvc service;

	ServiceLoadCallback(VideoCallSvc service) {
		this.service = service;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		ArrayList briefs = ((ListResponse) request.getResponse()).getList();
		if (briefs.isEmpty()) {
			service.handler.sendEmptyMessage(1);
		} else {
			VideoCallSvc.briefs = briefs;
			service.showCallView();
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		service.handler.sendEmptyMessage(1);
	}
}
