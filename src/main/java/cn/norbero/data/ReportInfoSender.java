/*
 * Queues app reports as rows of tb_appreport and hands them back oldest first; a sender reads the
 * queue with getReports and, after sending, passes the same objects to remove, which deletes them
 * by their generated id.
 */
package cn.norbero.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.norbero.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app centre's reports waiting to be sent (AppReportInfosService sends them).
 */
public class ReportInfoSender {
	public static final String TABLE = "CREATE TABLE tb_appreport (id INTEGER PRIMARY KEY AUTOINCREMENT, sourceid INTEGER, appid INTEGER, "
			+ "appname TEXT, status INTEGER)";

	public static void addReport(Context context, AppReportInfo report) {
		ContentValues values = new ContentValues();
		values.put("sourceid", report.sourceId);
		values.put("appid", report.appId);
		values.put("appname", report.appName);
		values.put("status", report.status);
		// The AUTOINCREMENT id is left to SQLite; it is what getReports fills in and what remove
		// deletes by.
		DbHelper.getInstance(context).getWritableDatabase().insert("tb_appreport", null, values);
	}

	public static ArrayList<AppReportInfo> getReports(Context context) {
		ArrayList<AppReportInfo> reports = new ArrayList<AppReportInfo>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT id, sourceid, appid, appname, status FROM tb_appreport ORDER BY id", null);
		while (cursor.moveToNext()) {
			AppReportInfo report = new AppReportInfo();
			report.id = cursor.getLong(0);
			report.sourceId = cursor.getInt(1);
			report.appId = cursor.getInt(2);
			report.appName = cursor.getString(3);
			report.status = cursor.getInt(4);
			reports.add(report);
		}
		cursor.close();
		return reports;
	}

	/** Forgets the reports that were sent. */
	public static void remove(Context context, List<AppReportInfo> reports) {
		// Each row goes in its own delete, so a report added after getReports, say id 3 when ids 1
		// and 2 were read, stays queued.
		for (AppReportInfo report : reports) {
			DbHelper.getInstance(context).getWritableDatabase().delete("tb_appreport", "id = ?", new String[]{String.valueOf(report.id)});
		}
	}
}
