package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Public notices kept for a user: one row of tb_broadcast per notice (id) and user (uid), hidden once
 * the user chose not to see it again.
 */
public class BroadcastMsg {
	static final String TABLE = "CREATE TABLE tb_broadcast (id INTEGER, uid INTEGER, type INTEGER, style INTEGER, title TEXT,"
			+ " content TEXT, link TEXT, buttonText TEXT, appKey TEXT, orderInfo TEXT, hidden INTEGER DEFAULT 0)";

	public static class Item {
		/** 1 no confirm button, 2 a screen of the app, 3 the browser, 4 share, 5 the app's browser, 6 pay */
		public int type;
		/** 1 text, 2 picture, 3 web page */
		public int style;
		public String title;
		public String content;
		public String link;
		public String buttonText;
		public String appKey;
		public String orderInfo;
	}

	/** The notice id of uid, unless hidden: one item or none. */
	public static ArrayList query(Context context, int id, int uid) {
		ArrayList<Item> items = new ArrayList<Item>();
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT type, style, title, content, link, buttonText, appKey, orderInfo FROM tb_broadcast"
						+ " WHERE id = ? AND uid = ? AND hidden = 0", new String[]{"" + id, "" + uid});
		try {
			while (c.moveToNext()) {
				Item item = new Item();
				item.type = c.getInt(0);
				item.style = c.getInt(1);
				item.title = c.getString(2);
				item.content = c.getString(3);
				item.link = c.getString(4);
				item.buttonText = c.getString(5);
				item.appKey = c.getString(6);
				item.orderInfo = c.getString(7);
				items.add(item);
			}
		} finally {
			c.close();
		}
		return items;
	}

	public static void markNotShowAgain(Context context, int id, int uid) {
		ContentValues values = new ContentValues();
		values.put("hidden", 1);
		DbHelper.getInstance(context).getWritableDatabase().update("tb_broadcast", values, "id = ? AND uid = ?",
				new String[]{"" + id, "" + uid});
	}
}
