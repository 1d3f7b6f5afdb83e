package cn.norbero.ui;

import cn.norbero.db.star.SongDao;
import cn.norbero.http.HttpRequest;
import cn.norbero.net.task.SongListLoader;

/**
 * Keeps the songs the server sent (the song table's observers then show them); without an answer
 * the songs held are shown.
 */
class SongListCallback implements HttpRequest.RequestListener {
	private final StarSongListAct host;

	SongListCallback(StarSongListAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			SongDao.save(host, ((SongListLoader.Response) request.getResponse()).getSongs());
		} else {
			host.handler.sendEmptyMessage(2212);
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		host.handler.sendEmptyMessage(2212);
	}
}
