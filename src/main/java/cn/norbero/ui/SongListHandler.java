package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

import cn.norbero.db.star.SongDao;

/**
 * StarSongListAct's message 2212: show the star's songs that the song table holds.
 */
class SongListHandler extends Handler {
	private final StarSongListAct host;

	SongListHandler(StarSongListAct host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2212) {
			host.songList = SongDao.getSongs(host, host.brief.id);
			host.notifySongListChanged();
		}
	}
}
