package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.norbero.AppConfig;
import cn.norbero.ds.MailItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mail inbox: one row of tb_mail per mail of an owner (myid) with a contact.
 */
public class CacheCleaner {
	static final String TABLE = "CREATE TABLE tb_mail (myid INTEGER, msgid INTEGER, contact INTEGER, sender INTEGER,"
			+ " read INTEGER, lock INTEGER, type INTEGER, content TEXT, date TEXT)";
	private static final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

	public interface ChangeListener {
		void onChanged(int count);
	}

	public static void addListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	public static void insertMails(Context context, List<MailItem> mails) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for (MailItem mail : mails) {
				// a mail already stored (the same msgid) is not stored twice
				if (DatabaseUtils.queryNumEntries(db, "tb_mail", "myid=? AND msgid=?",
						new String[] {"" + mail.myid, "" + mail.msgid}) > 0) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("myid", mail.myid);
				values.put("msgid", mail.msgid);
				values.put("contact", mail.contact);
				values.put("sender", mail.sender);
				values.put("read", mail.read);
				values.put("lock", mail.lock);
				values.put("type", mail.type);
				values.put("content", mail.content);
				values.put("date", mail.date);
				db.insert("tb_mail", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		for (ChangeListener listener : listeners) {
			listener.onChanged(mails.size());
		}
	}

	/** The time of the owner's newest mail, null for none. */
	public static String getLastDate(Context context, int owner) {
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT MAX(date) FROM tb_mail WHERE myid=?", new String[] {"" + owner});
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** The contacts the owner has mail with. */
	public static int[] getIncomingFlags(Context context, int owner) {
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT DISTINCT contact FROM tb_mail WHERE myid=?", new String[] {"" + owner});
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

	/** The newest unread mail from each contact that sent the owner one. */
	public static List<MailItem> getUnreadMails(Context context, int owner) {
		return newest(context, "myid=? AND sender=0 AND read=0", owner);
	}

	/** The newest mail of each contact whose newest mail came from the contact, waiting for the owner's answer. */
	public static List<MailItem> getNoAnswerMails(Context context, int owner) {
		List<MailItem> noAnswer = new ArrayList<MailItem>();
		for (MailItem mail : newest(context, "myid=?", owner)) {
			if (mail.sender == 0) {
				noAnswer.add(mail);
			}
		}
		return noAnswer;
	}

	/** Of the owner's mails that match where, the newest of each contact. */
	private static List<MailItem> newest(Context context, String where, int owner) {
		List<MailItem> mails = new ArrayList<MailItem>();
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT myid, msgid, contact, sender, read, lock, type, content, MAX(date) FROM tb_mail WHERE " + where
						+ " GROUP BY contact", new String[] {"" + owner});
		try {
			while (c.moveToNext()) {
				MailItem mail = new MailItem();
				mail.myid = c.getInt(0);
				mail.msgid = c.getInt(1);
				mail.contact = c.getInt(2);
				mail.sender = c.getInt(3);
				mail.read = c.getInt(4);
				mail.lock = c.getInt(5);
				mail.type = c.getInt(6);
				mail.content = c.getString(7);
				mail.date = c.getString(8);
				mails.add(mail);
			}
		} finally {
			c.close();
		}
		return mails;
	}

	public static void deleteMails(Context context, int owner, int uid) {
		DbHelper.getInstance(context).getWritableDatabase().delete("tb_mail", "myid=? AND contact=?",
				new String[] {"" + owner, "" + uid});
	}

	/** Drops the mails kept for accounts other than the signed-in one. */
	public static void clean(Context context) {
		DbHelper.getInstance(context).getWritableDatabase().delete("tb_mail", "myid != ?", new String[]{String.valueOf(AppConfig.uid)});
	}
}
