package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The users shown to the owner (myUid) in the avatar reminder, kept as visitors: one row of
 * tb_visitor per owner and user.
 */
public class VisitorInfo {
	static final String TABLE = "CREATE TABLE tb_visitor (myuid INTEGER, uid INTEGER, nickname TEXT, avatar TEXT,"
			+ " vip INTEGER, time INTEGER, PRIMARY KEY (myuid, uid))";

	public static class Item {
		public int myUid;
		public int uid;
		public String nickname;
		public String avatar;
		public int vip;
		/** When the user was shown (ms). */
		public long time;
	}

	public static void save(Context context, List<Item> items) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		for (Item item : items) {
			ContentValues values = new ContentValues();
			values.put("myuid", item.myUid);
			values.put("uid", item.uid);
			values.put("nickname", item.nickname);
			values.put("avatar", item.avatar);
			values.put("vip", item.vip);
			values.put("time", item.time);
			db.insertWithOnConflict("tb_visitor", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
}
