/*
 * Keeps the owner's likes in tb_follow: save writes one like per owner and user, count totals
 * them, and query lists them newest first for display.
 */
package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The users the owner (myUid) liked on the recommend cards: one row of tb_follow per owner and user.
 */
public class FollowInfo {
	static final String TABLE = "CREATE TABLE tb_follow (myuid INTEGER, uid INTEGER, nickname TEXT, avatar TEXT,"
			+ " sex INTEGER, age INTEGER, height INTEGER, city INTEGER, style TEXT, time INTEGER, PRIMARY KEY (myuid, uid))";

	public static class Item {
		public int myUid;
		public int uid;
		public String nickname;
		public String avatar;
		public int sex;
		public int age;
		public int height;
		public int city;
		public String style;
		/** When the like was made (ms). */
		public long time;
	}

	public static int count(Context context, int myUid) {
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT COUNT(*) FROM tb_follow WHERE myuid=?", new String[] {"" + myUid});
		try {
			// COUNT(*) always gives one row, so the 0 fallback only covers a cursor that yields
			// none.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public static void save(Context context, Item item) {
		ContentValues values = new ContentValues();
		values.put("myuid", item.myUid);
		values.put("uid", item.uid);
		values.put("nickname", item.nickname);
		values.put("avatar", item.avatar);
		values.put("sex", item.sex);
		values.put("age", item.age);
		values.put("height", item.height);
		values.put("city", item.city);
		values.put("style", item.style);
		values.put("time", item.time);
		// CONFLICT_REPLACE on the (myuid, uid) key means liking uid 42 at time 1000 and then again
		// at 2000 leaves one row with time 2000, and count stays the same.
		DbHelper.getInstance(context).getWritableDatabase().insertWithOnConflict("tb_follow", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The owner's likes, the newest first. */
	public static ArrayList<Item> query(Context context, int myUid) {
		ArrayList<Item> items = new ArrayList<Item>();
		// Only six columns are read, so each item's sex stays 0, its style null and its time 0;
		// myUid is copied from the argument instead.
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().query("tb_follow",
				new String[] {"uid", "nickname", "avatar", "age", "height", "city"}, "myuid=?", new String[] {"" + myUid},
				null, null, "time DESC");
		try {
			while (c.moveToNext()) {
				Item item = new Item();
				item.myUid = myUid;
				item.uid = c.getInt(0);
				item.nickname = c.getString(1);
				item.avatar = c.getString(2);
				item.age = c.getInt(3);
				item.height = c.getInt(4);
				item.city = c.getInt(5);
				items.add(item);
			}
		} finally {
			c.close();
		}
		return items;
	}
}
