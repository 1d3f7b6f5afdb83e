package cn.norbero.ui;

import cn.norbero.AppState;
import cn.norbero.db.star.StarDao;
import cn.norbero.http.HttpRequest;
import cn.norbero.net.task.StarListLoader;

/**
 * The stars loaded from the server are kept and shown; the star list is then current.
 */
class StarListCallback implements HttpRequest.RequestListener {
	private final StarShowAct host;

	StarListCallback(StarShowAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			StarDao.save(host, ((StarListLoader.Response) request.getResponse()).getStars());
			AppState.getInstance().setStarUpdateFlag("");
		}
		host.loadStarList();
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.hideProgress();
	}
}
