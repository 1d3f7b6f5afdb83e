package cn.norbero.ui;

import cn.norbero.http.HttpRequest;
import cn.norbero.net.task.SongUrlLoader;

/**
 * The server counted the play: the song's current URL is kept for sharing and downloading, and the
 * cover is shown from the image cache.
 */
class SongUrlCallback implements HttpRequest.RequestListener {
	private final StarSongPlayAct host;

	SongUrlCallback(StarSongPlayAct host) {
		this.host = host;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		if (request.getResponse().getCode() == 200) {
			host.currentSong.url = ((SongUrlLoader.Response) request.getResponse()).getUrl();
			host.updateCover();
		}
	}
}
