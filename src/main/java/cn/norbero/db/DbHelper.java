/*
 * Owns the single SQLiteOpenHelper for norbero.db that every DAO reaches through getInstance.
 */
package cn.norbero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.norbero.data.AppInfoDao;
import cn.norbero.data.ReportInfoSender;
import cn.norbero.db.star.DownloadDao;
import cn.norbero.db.star.PlaylistDao;
import cn.norbero.db.star.SongDao;
import cn.norbero.db.star.StarDao;
import cn.norbero.db.star.StarInterview;
import cn.norbero.db.star.StarPhoto;

/**
 * The older version's local database. Each table is one statement of TABLES, created with the
 * database; the DAO classes of this package read and write them.
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * These statements run in this order on creation; GiftDao.GIFTS inserts rows and so must stay
	 * after GiftDao.TABLE.
	 */
	private static final String[] TABLES = {
		CacheCleaner.TABLE,
		Contact.TABLE,
		MailDao.TABLE,
		NoteDao.TABLE,
		FollowInfo.TABLE,
		VisitorInfo.TABLE,
		PictureTable.TABLE,
		StarDao.TABLE,
		StarPhoto.TABLE,
		SongDao.TABLE,
		PlaylistDao.TABLE,
		DownloadDao.TABLE,
		StarInterview.TABLE,
		GiftDao.TABLE,
		GiftDao.GIFTS,
		AppInfoDao.TABLE,
		AppInfoDao.DOWNLOADS,
		ReportInfoSender.TABLE,
		BroadcastMsg.TABLE,
	};
	private static DbHelper instance;

	private DbHelper(Context context) {
		// Version 1; SQLiteOpenHelper calls onCreate only when the file does not exist yet, so
		// statements added to TABLES reach only new installs.
		super(context, "norbero.db", null, 1);
	}

	/**
	 * Synchronized so threads racing on the first call build one helper; the application context
	 * is kept rather than the caller's.
	 */
	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL(table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
