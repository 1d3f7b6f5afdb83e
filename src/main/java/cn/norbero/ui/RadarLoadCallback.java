/*
 * Stores the nearby people the server returned, then either shows one at random or stops the scan
 * when the list is empty or the request fails.
 */
package cn.norbero.ui;

import cn.norbero.http.HttpRequest;

import request.ListResponse;

/**
 * 附近的人已载入：随机显示一人；没有人时停止扫描
 */
class RadarLoadCallback implements HttpRequest.RequestListener {
	private final RadarAct act;

	RadarLoadCallback(RadarAct act) {
		this.act = act;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		// briefs is replaced before the check, so showRandomMatch picks from this answer's list.
		act.briefs = ((ListResponse) request.getResponse()).getList();
		if (act.briefs.isEmpty()) {
			act.stopScan();
		} else {
			act.showRandomMatch();
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		act.stopScan();
		act.showToast("网络不给力，请稍后再试");
	}
}
