package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norbero.ds.MailItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mail contacts: one row of tb_contact per owner (myid) and contact. The mail columns (date,
 * locked, unread) follow the mail table through updateMailFlags; the profile columns come from the
 * server through saveContacts, and a row whose profile was never saved (updatetime 0) is dirty.
 */
public class Contact {
	static final String TABLE = "CREATE TABLE tb_contact (myid INTEGER, contact INTEGER, nickname TEXT, avatar TEXT,"
			+ " date TEXT, city INTEGER, province INTEGER, age INTEGER, height INTEGER, vip INTEGER, locked INTEGER,"
			+ " unread INTEGER, updatetime INTEGER, PRIMARY KEY (myid, contact))";
	private static final String[] COLUMNS = {"myid", "contact", "nickname", "avatar", "date", "city", "province",
			"age", "height", "vip", "locked", "unread", "updatetime"};
	private static final List<ContactListener> listeners = new CopyOnWriteArrayList<ContactListener>();

	public interface ContactListener {
		void onContactChanged();
	}

	public static class Item implements Serializable {
		public int ownerId;
		public int uid;
		public String nickname;
		public String avatar;
		/** The newest mail's time, yyyy-MM-dd HH:mm:ss. */
		public String date;
		public int city;
		public int province;
		public int age;
		public int height;
		public int vip;
		public int locked;
		public int unread;
		/** When the profile was saved (ms), 0 for never. */
		public long updateTime;
	}

	/** Opens the local database, creating its tables on the first start. */
	public static void init(Context context) {
		DbHelper.getInstance(context).getWritableDatabase();
	}

	public static void addListener(ContactListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(ContactListener listener) {
		listeners.remove(listener);
	}

	private static void notifyListeners() {
		for (ContactListener listener : listeners) {
			listener.onContactChanged();
		}
	}

	private static SQLiteDatabase db(Context context) {
		return DbHelper.getInstance(context).getWritableDatabase();
	}

	private static Item read(Cursor c) {
		Item item = new Item();
		item.ownerId = c.getInt(0);
		item.uid = c.getInt(1);
		item.nickname = c.getString(2);
		item.avatar = c.getString(3);
		item.date = c.getString(4);
		item.city = c.getInt(5);
		item.province = c.getInt(6);
		item.age = c.getInt(7);
		item.height = c.getInt(8);
		item.vip = c.getInt(9);
		item.locked = c.getInt(10);
		item.unread = c.getInt(11);
		item.updateTime = c.getLong(12);
		return item;
	}

	public static Item getContact(Context context, int owner, int uid) {
		Cursor c = db(context).query("tb_contact", COLUMNS, "myid=? AND contact=?",
				new String[] {"" + owner, "" + uid}, null, null, null);
		try {
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	/** The owner's contacts, the newest mail first. */
	public static ArrayList<Item> getContacts(Context context, int owner) {
		ArrayList<Item> items = new ArrayList<Item>();
		Cursor c = db(context).query("tb_contact", COLUMNS, "myid=?", new String[] {"" + owner}, null, null, "date DESC");
		try {
			while (c.moveToNext()) {
				items.add(read(c));
			}
		} finally {
			c.close();
		}
		return items;
	}

	/** The contacts whose profile was never saved. */
	public static int[] getDirtyUids(Context context, int owner) {
		Cursor c = db(context).query("tb_contact", new String[] {"contact"}, "myid=? AND updatetime=0",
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

	private static void ensureRow(SQLiteDatabase db, int owner, int uid) {
		ContentValues values = new ContentValues();
		values.put("myid", owner);
		values.put("contact", uid);
		values.put("updatetime", 0);
		db.insertWithOnConflict("tb_contact", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Stores the profiles of the items (adding contacts not stored yet); the listeners hear of it when notify is set. */
	public static void saveContacts(Context context, int owner, List<Item> items, boolean notify) {
		SQLiteDatabase db = db(context);
		db.beginTransaction();
		try {
			for (Item item : items) {
				ensureRow(db, owner, item.uid);
				ContentValues values = new ContentValues();
				values.put("nickname", item.nickname);
				values.put("avatar", item.avatar);
				values.put("city", item.city);
				values.put("province", item.province);
				values.put("age", item.age);
				values.put("height", item.height);
				values.put("vip", item.vip);
				values.put("updatetime", item.updateTime);
				db.update("tb_contact", values, "myid=? AND contact=?", new String[] {"" + owner, "" + item.uid});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if (notify) {
			notifyListeners();
		}
	}

	public static void addContacts(Context context, int owner, List<Item> items) {
		saveContacts(context, owner, items, true);
	}

	/**
	 * Brings the mail columns up to the mail table: incoming holds each contact the owner has mail
	 * with (a new one is added, dirty); unread holds the newest unread mail of each contact that has
	 * one, and noAnswer the newest mail of each contact waiting for the owner's answer. A contact is
	 * unread when it is in unread; its date and lock come from its mail there, else in noAnswer.
	 */
	public static void updateMailFlags(Context context, int owner, int[] incoming, List<MailItem> unread,
			List<MailItem> noAnswer) {
		SQLiteDatabase db = db(context);
		db.beginTransaction();
		try {
			for (int uid : incoming) {
				ensureRow(db, owner, uid);
			}
			ContentValues cleared = new ContentValues();
			cleared.put("unread", 0);
			db.update("tb_contact", cleared, "myid=?", new String[] {"" + owner});
			for (MailItem mail : noAnswer) {
				setMail(db, owner, mail, 0);
			}
			for (MailItem mail : unread) {
				setMail(db, owner, mail, 1);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static void setMail(SQLiteDatabase db, int owner, MailItem mail, int unread) {
		ensureRow(db, owner, mail.contact);
		ContentValues values = new ContentValues();
		values.put("date", mail.date);
		values.put("locked", mail.lock);
		values.put("unread", unread);
		db.update("tb_contact", values, "myid=? AND contact=?", new String[] {"" + owner, "" + mail.contact});
	}

	public static void deleteContact(Context context, int owner, int uid) {
		db(context).delete("tb_contact", "myid=? AND contact=?", new String[] {"" + owner, "" + uid});
		notifyListeners();
	}
}
