/*
 * Stores the stars in tb_star and reads them back with the latest updated first. save writes or
 * replaces each star row and passes its photo list to StarPhoto.save. queryAll and queryById share
 * one private query that maps every column into a StarRecord.
 */
package cn.norbero.db.star;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norbero.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stars of the star show, the latest updated first; the star list fills the table from the
 * server.
 */
public class StarDao {
	public static final String TABLE = "CREATE TABLE tb_star (id INTEGER PRIMARY KEY, nickname TEXT, coverurl TEXT, "
			+ "description TEXT, photourl TEXT, extra TEXT, updatetime TEXT, weibo TEXT)";

	public static ArrayList<StarRecord> queryAll(Context context) {
		return query(context, null, null);
	}

	/** The star, null when the table does not hold it. */
	public static StarRecord queryById(Context context, int id) {
		ArrayList<StarRecord> list = query(context, "id = ?", new String[]{String.valueOf(id)});
		// id is the primary key, so the list holds at most one star.
		return list.isEmpty() ? null : list.get(0);
	}

	/** Adds the stars, or replaces those held, with their albums. */
	public static void save(Context context, List<StarRecord> stars) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		for (StarRecord star : stars) {
			ContentValues values = new ContentValues();
			values.put("id", star.id);
			values.put("nickname", star.nickname);
			values.put("coverurl", star.coverUrl);
			values.put("description", star.description);
			values.put("photourl", star.photoUrl);
			values.put("extra", star.extra);
			values.put("updatetime", star.updateTime);
			values.put("weibo", star.weibo);
			// Replacing on the id key rewrites every column, so a field left null in the record
			// clears the stored value.
			db.replace("tb_star", null, values);
			// A null photo list keeps the album already stored, while an empty list clears it,
			// because StarPhoto.save deletes before it inserts.
			if (star.photos != null) {
				StarPhoto.save(context, star.id, star.photos);
			}
		}
	}

	private static ArrayList<StarRecord> query(Context context, String where, String[] args) {
		ArrayList<StarRecord> list = new ArrayList<StarRecord>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.query("tb_star", null, where, args, null, null, "updatetime DESC, id");
		while (cursor.moveToNext()) {
			StarRecord star = new StarRecord();
			star.id = cursor.getInt(cursor.getColumnIndex("id"));
			star.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
			star.coverUrl = cursor.getString(cursor.getColumnIndex("coverurl"));
			star.description = cursor.getString(cursor.getColumnIndex("description"));
			star.photoUrl = cursor.getString(cursor.getColumnIndex("photourl"));
			star.extra = cursor.getString(cursor.getColumnIndex("extra"));
			star.updateTime = cursor.getString(cursor.getColumnIndex("updatetime"));
			star.weibo = cursor.getString(cursor.getColumnIndex("weibo"));
			list.add(star);
		}
		cursor.close();
		return list;
	}
}
