/*
 * Caches each star's songs in tb_starsong and tells the registered observers after every save.
 * getSongParam builds the request key from the highest song id held for a star. save stores what
 * the server returns and then notifies. getSongs reads one star's songs in id order. The observer
 * list is static and shared by every caller, and it holds each observer until unregisterObserver
 * removes it.
 */
package cn.norbero.db.star;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norbero.db.DbHelper;
import cn.norbero.ds.star.StarSongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the stars, kept as the song lists load them; the observers hear of each save.
 */
public class SongDao {
	public static final String TABLE = "CREATE TABLE tb_starsong (songid INTEGER PRIMARY KEY, starid INTEGER, name TEXT, url TEXT)";
	private static final List<SongObserver> observers = new ArrayList<SongObserver>();

	/** What the song list asks the server for: the star, and the newest song held of it ("starId,songId"). */
	public static String getSongParam(Context context, String starId) {
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT MAX(songid) FROM tb_starsong WHERE starid = ?", new String[]{starId});
		// An aggregate always yields one row. With no songs held for the star, MAX is NULL and
		// getInt reads it as 0, so star 12 gives "12,0"; with songs 3 and 7 held it gives "12,7".
		cursor.moveToFirst();
		String param = starId + "," + cursor.getInt(0);
		cursor.close();
		return param;
	}

	public static ArrayList<StarSongInfo> getSongs(Context context, int starId) {
		ArrayList<StarSongInfo> songs = new ArrayList<StarSongInfo>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT songid, name, url FROM tb_starsong WHERE starid = ? ORDER BY songid", new String[]{String.valueOf(starId)});
		while (cursor.moveToNext()) {
			StarSongInfo song = new StarSongInfo();
			song.songId = cursor.getString(0);
			song.starId = starId;
			song.name = cursor.getString(1);
			song.url = cursor.getString(2);
			songs.add(song);
		}
		cursor.close();
		return songs;
	}

	public static void save(Context context, List<StarSongInfo> songs) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		for (StarSongInfo song : songs) {
			ContentValues values = new ContentValues();
			values.put("songid", Integer.valueOf(song.songId));
			values.put("starid", song.starId);
			values.put("name", song.name);
			values.put("url", song.url);
			// songid is the primary key, so a song saved again overwrites its row.
			db.replace("tb_starsong", null, values);
		}
		// Iterating over a copy lets an observer register or unregister inside onSongsChanged
		// without disturbing the loop.
		for (SongObserver observer : new ArrayList<SongObserver>(observers)) {
			observer.onSongsChanged();
		}
	}

	public static void registerObserver(SongObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(SongObserver observer) {
		observers.remove(observer);
	}
}
