/*
 * Keeps the signed-in user's album pictures in tb_picture, each row tagged with the user id that
 * PrefCache holds at the time of the call. insert adds every uploaded name as waiting for review,
 * and query reads only that user's rows back, in the order they were added.
 */
package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import prefs.PrefCache;

/**
 * The signed-in user's album pictures: one row of tb_picture per picture uploaded
 * (helper.FileUploader), oldest first.
 */
public class PictureTable {
	static final String TABLE = "CREATE TABLE tb_picture (uid INTEGER, name TEXT, checkState INTEGER)";

	public static ArrayList<PictureInfo> query(Context context) {
		ArrayList<PictureInfo> list = new ArrayList<PictureInfo>();
		// Filtering on the current user and ordering by rowid returns this user's pictures in the
		// order insert added them; rows of other users are never returned.
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase().query("tb_picture",
				new String[]{"name", "checkState"}, "uid = ?", new String[]{uid()}, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				PictureInfo info = new PictureInfo();
				info.name = cursor.getString(0);
				info.checkState = cursor.getInt(1);
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Adds pictures just uploaded, waiting for review. */
	public static void insert(Context context, String[] names) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		// A name given twice becomes two rows, since the table has no key.
		for (String name : names) {
			ContentValues values = new ContentValues();
			values.put("uid", uid());
			values.put("name", name);
			values.put("checkState", 0);
			db.insert("tb_picture", null, values);
		}
	}

	/**
	 * Read from PrefCache on each call, so every insert and query uses the user signed in at that
	 * moment.
	 */
	private static String uid() {
		return PrefCache.getString("userId", new StringBuilder(), "");
	}
}
