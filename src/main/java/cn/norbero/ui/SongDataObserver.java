package cn.norbero.ui;

import cn.norbero.db.star.SongObserver;

/**
 * Shows the songs again when the song table changed.
 */
class SongDataObserver implements SongObserver {
	private final StarSongListAct host;

	SongDataObserver(StarSongListAct host) {
		this.host = host;
	}

	@Override
	public void onSongsChanged() {
		host.handler.sendEmptyMessage(2212);
	}
}
