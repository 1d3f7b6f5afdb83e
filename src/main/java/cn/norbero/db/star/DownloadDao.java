/*
 * Links song ids to the download ids the system DownloadManager hands out, and reads each
 * download's state from the manager instead of storing it. insert records the link or overwrites
 * the one for the same download id, findBySongId looks a song up and asks the manager, and delete
 * drops a link.
 */
package cn.norbero.db.star;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.norbero.db.DbHelper;

/**
 * The songs handed to the system's DownloadManager; a record's status is the manager's.
 */
public class DownloadDao {
	public static final String TABLE = "CREATE TABLE tb_stardownload (downloadid INTEGER PRIMARY KEY, songid INTEGER)";

	/** The song's download, null when none was started. */
	public static DownloadRecord findBySongId(Context context, String songId) {
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT downloadid FROM tb_stardownload WHERE songid = ?", new String[]{songId});
		DownloadRecord record = null;
		// songid has no key, so one song may have several rows; only the first row the query
		// returns is used.
		if (cursor.moveToFirst()) {
			record = new DownloadRecord();
			record.downloadId = cursor.getLong(0);
			record.songId = Integer.parseInt(songId);
		}
		cursor.close();
		if (record != null) {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor download = manager.query(new DownloadManager.Query().setFilterById(record.downloadId));
			if (download.moveToFirst()) {
				int status = download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS));
				// Pending, running and paused downloads all map to 0; for example STATUS_RUNNING
				// gives 0, STATUS_SUCCESSFUL gives 1 and STATUS_FAILED gives 2.
				record.status = status == DownloadManager.STATUS_SUCCESSFUL ? 1 : status == DownloadManager.STATUS_FAILED ? 2 : 0;
				record.localPath = download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			} else {
				// The manager no longer knows this id, for example because the download was
				// removed, so the record counts as failed.
				record.status = 2;
			}
			download.close();
		}
		return record;
	}

	public static void insert(Context context, DownloadRecord record) {
		ContentValues values = new ContentValues();
		values.put("downloadid", record.downloadId);
		values.put("songid", record.songId);
		DbHelper.getInstance(context).getWritableDatabase().replace("tb_stardownload", null, values);
	}

	public static void delete(Context context, long downloadId) {
		DbHelper.getInstance(context).getWritableDatabase()
				.delete("tb_stardownload", "downloadid = ?", new String[]{String.valueOf(downloadId)});
	}
}
