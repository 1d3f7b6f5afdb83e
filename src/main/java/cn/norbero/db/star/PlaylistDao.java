/*
 * Stores the songs the player has played in tb_starsongplaylist and reads them back as
 * StarSongInfo in stored order. addAll writes each song keyed by its numeric id, and getAll
 * rebuilds the list from every row.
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
 * The songs played, in the order first played (the player adds each once).
 */
public class PlaylistDao {
	public static final String TABLE = "CREATE TABLE tb_starsongplaylist (id INTEGER UNIQUE, starid INTEGER, nickname TEXT, name TEXT, url TEXT)";

	public static void addAll(Context context, List<StarSongInfo> songs) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		for (StarSongInfo song : songs) {
			ContentValues values = new ContentValues();
			// songId is a String; Integer.valueOf throws NumberFormatException for a non-numeric
			// id, and the songs earlier in the list stay written.
			values.put("id", Integer.valueOf(song.songId));
			values.put("starid", song.starId);
			values.put("nickname", song.nickname);
			values.put("name", song.name);
			values.put("url", song.url);
			// id is UNIQUE, so replace deletes a song already held and inserts it again with a new
			// rowid, which moves it to the end of getAll's order.
			db.replace("tb_starsongplaylist", null, values);
		}
	}

	public static ArrayList<StarSongInfo> getAll(Context context) {
		ArrayList<StarSongInfo> songs = new ArrayList<StarSongInfo>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT id, starid, nickname, name, url FROM tb_starsongplaylist ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			StarSongInfo song = new StarSongInfo();
			song.songId = cursor.getString(0);
			song.starId = cursor.getInt(1);
			song.nickname = cursor.getString(2);
			song.name = cursor.getString(3);
			song.url = cursor.getString(4);
			songs.add(song);
		}
		cursor.close();
		return songs;
	}
}
