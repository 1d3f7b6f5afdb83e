package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norbero.ds.FavorMailItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The users who liked the owner: one row of tb_favor per owner (myid) and user. A row added by
 * addFavors has no profile yet (updatetime 0, dirty) until updateFavorItems stores it; only rows
 * with a profile are listed.
 */
public class MailDao {
	static final String TABLE = "CREATE TABLE tb_favor (myid INTEGER, contact INTEGER, nickname TEXT, avatar TEXT,"
			+ " date TEXT, age INTEGER, sex INTEGER, city INTEGER, height INTEGER, vip INTEGER, style TEXT,"
			+ " updatetime INTEGER, PRIMARY KEY (myid, contact))";
	/** The change that addFavors reports: new users liked the owner. */
	public static final int FAVOR_ADDED = 11;
	private static final String[] COLUMNS = {"myid", "contact", "nickname", "avatar", "date", "age", "sex", "city",
			"height", "vip", "style"};
	private static final List<MailChangeListener> listeners = new CopyOnWriteArrayList<MailChangeListener>();

	public interface MailChangeListener {
		void onMailChanged(int actionType);
	}

	public static void addListener(MailChangeListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(MailChangeListener listener) {
		listeners.remove(listener);
	}

	private static SQLiteDatabase db(Context context) {
		return DbHelper.getInstance(context).getWritableDatabase();
	}

	private static FavorMailItem read(Cursor c) {
		FavorMailItem item = new FavorMailItem();
		item.myid = c.getInt(0);
		item.contact = c.getInt(1);
		item.nickname = c.getString(2);
		item.avatar = c.getString(3);
		item.date = c.getString(4);
		item.age = c.getInt(5);
		item.sex = c.getInt(6);
		item.city = c.getInt(7);
		item.height = c.getInt(8);
		item.vip = c.getInt(9);
		item.style = c.getString(10);
		return item;
	}

	/** The owner's likers whose profile is stored, the newest first. */
	public static ArrayList<FavorMailItem> getFavorItems(Context context, int owner) {
		ArrayList<FavorMailItem> items = new ArrayList<FavorMailItem>();
		Cursor c = db(context).query("tb_favor", COLUMNS, "myid=? AND updatetime>0", new String[] {"" + owner},
				null, null, "rowid DESC");
		try {
			while (c.moveToNext()) {
				items.add(read(c));
			}
		} finally {
			c.close();
		}
		return items;
	}

	public static FavorMailItem getFavorItem(Context context, int owner, int uid) {
		Cursor c = db(context).query("tb_favor", COLUMNS, "myid=? AND contact=? AND updatetime>0",
				new String[] {"" + owner, "" + uid}, null, null, null);
		try {
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	/** The likers whose profile is not stored yet. */
	public static int[] getDirtyFavorUids(Context context, int owner) {
		Cursor c = db(context).query("tb_favor", new String[] {"contact"}, "myid=? AND updatetime=0",
				new String[] {"" + owner}, null, null, null);
		try {
			int[] uids = new int[c.getCount()];
			for (int i = 0; c.moveToNext(); i++) {
				uids[i] = c.getInt(0);
			}
			return uids;
		} finally {
			c.close();
		}
	}

	/** Adds the users who liked the owner and are not stored yet; the listeners hear FAVOR_ADDED when there were any. */
	public static void addFavors(Context context, int owner, List<Integer> uids) {
		int added = 0;
		for (int uid : uids) {
			ContentValues values = new ContentValues();
			values.put("myid", owner);
			values.put("contact", uid);
			values.put("updatetime", 0);
			if (db(context).insertWithOnConflict("tb_favor", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
				added++;
			}
		}
		if (added > 0) {
			for (MailChangeListener listener : listeners) {
				listener.onMailChanged(FAVOR_ADDED);
			}
		}
	}

	/** Stores the profiles of the items. */
	public static void updateFavorItems(Context context, List<FavorMailItem> items, int owner) {
		SQLiteDatabase db = db(context);
		for (FavorMailItem item : items) {
			ContentValues values = new ContentValues();
			values.put("nickname", item.nickname);
			values.put("avatar", item.avatar);
			values.put("date", item.date);
			values.put("age", item.age);
			values.put("sex", item.sex);
			values.put("city", item.city);
			values.put("height", item.height);
			values.put("vip", item.vip);
			values.put("style", item.style);
			values.put("updatetime", System.currentTimeMillis());
			db.update("tb_favor", values, "myid=? AND contact=?", new String[] {"" + owner, "" + item.contact});
		}
	}
}
