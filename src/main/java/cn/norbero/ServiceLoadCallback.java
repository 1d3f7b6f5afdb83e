package cn.norbero;

import cn.norbero.http.HttpRequest;
import cn.norbero.net.PagedLoader;

import java.util.ArrayList;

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
		ArrayList briefs = ((PagedLoader.PageResponse) request.getResponse()).getBriefs();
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
