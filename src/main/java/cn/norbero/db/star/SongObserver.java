package cn.norbero.db.star;

/**
 * Hears that the song table changed (SongDao.registerObserver).
 */
public interface SongObserver {
	void onSongsChanged();
}
