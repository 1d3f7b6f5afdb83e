package cn.norbero.ui;

import cn.norbero.AppState;
import cn.norbero.db.star.StarDao;
import cn.norbero.db.star.StarRecord;
import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.http.HttpRequest;
import cn.norbero.net.task.BriefLoader;

import java.util.ArrayList;

/**
 * The briefs of the stars on the server: when one was updated after the newest star held, the
 * star and song lists are flagged and the stars are loaded.
 */
class BriefCallback implements HttpRequest.RequestListener {
	private final StarShowAct host;

	BriefCallback(StarShowAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		ArrayList<StarBriefInfo> briefs = ((BriefLoader.Response) request.getResponse()).getBriefs();
		ArrayList<StarRecord> held = StarDao.queryAll(host);
		String newest = held.isEmpty() ? "0" : held.get(0).updateTime;
		String latest = newest;
		for (int i = 0; briefs != null && i < briefs.size(); i++) {
			if (briefs.get(i).updateTime.compareTo(latest) > 0) {
				latest = briefs.get(i).updateTime;
			}
		}
		if (!latest.equals(newest)) {
			AppState.getInstance().setStarUpdateFlag(latest);
			AppState.getInstance().setSongUpdateFlag(latest);
			host.showProgress();
			host.loadRemoteList();
		}
	}
}
