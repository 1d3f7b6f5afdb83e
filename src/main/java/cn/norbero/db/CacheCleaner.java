package cn.norbero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.norbero.AppConfig;
import cn.norbero.ds.MailItem;

import java.util.List;

/**
 * The mail inbox: one row of tb_mail per mail of an owner (myid) with a contact.
 */
public class CacheCleaner {
	static final String TABLE = "CREATE TABLE tb_mail (myid INTEGER, msgid INTEGER, contact INTEGER, sender INTEGER,"
			+ " read INTEGER, lock INTEGER, type INTEGER, content TEXT, date TEXT)";

	public static void insertMails(Context context, List<MailItem> mails) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for (MailItem mail : mails) {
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
	}

	/** Drops the mails kept for accounts other than the signed-in one. */
	public static void clean(Context context) {
		DbHelper.getInstance(context).getWritableDatabase().delete("tb_mail", "myid != ?", new String[]{String.valueOf(AppConfig.uid)});
	}
}
