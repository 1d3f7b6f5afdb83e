/*
 * Stores pushed app recommendations and the download ids started for their APKs in two tables of
 * the shared DbHelper database, then maps rows back to AppInstallInfo through one shared query
 * helper. Downloads are linked to apps only by equal apkurl text, so findByDownloadId works while
 * both rows exist, and deleteByApkUrl cuts that link without touching the pushed app.
 */
package cn.norbero.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.norbero.api.model.PushAppInfo;
import cn.norbero.db.DbHelper;

import java.util.ArrayList;

/**
 * The recommended apps pushed to the user (tb_apppush) and the downloads of their APKs
 * (tb_appdownload, one per DownloadManager download).
 */
public class AppInfoDao {
	public static final String TABLE = "CREATE TABLE tb_apppush (appid INTEGER PRIMARY KEY, sourceid INTEGER, appname TEXT, "
			+ "packagename TEXT, apkurl TEXT, iconurl TEXT, createtime INTEGER)";
	public static final String DOWNLOADS = "CREATE TABLE tb_appdownload (downloadid INTEGER PRIMARY KEY, apkurl TEXT)";
	/**
	 * The six columns here fix the cursor indexes 0 to 5 that query reads; packagename is filtered
	 * on but never selected, so AppInstallInfo does not carry it.
	 */
	private static final String SELECT = "SELECT p.appid, p.sourceid, p.appname, p.apkurl, p.iconurl, p.createtime FROM tb_apppush p ";

	public static void savePushApp(Context context, PushAppInfo app) {
		ContentValues values = new ContentValues();
		values.put("appid", app.appId);
		values.put("sourceid", app.sourceId);
		values.put("appname", app.appName);
		values.put("packagename", app.packageName);
		values.put("apkurl", app.apkUrl);
		values.put("iconurl", app.iconUrl);
		// replace keys on appid, so pushing app 7 again swaps its row and resets createtime,
		// moving it to the front of findAll.
		values.put("createtime", System.currentTimeMillis());
		DbHelper.getInstance(context).getWritableDatabase().replace("tb_apppush", null, values);
	}

	public static void saveDownload(Context context, String apkUrl, long downloadId) {
		ContentValues values = new ContentValues();
		values.put("downloadid", downloadId);
		values.put("apkurl", apkUrl);
		// downloadid is the key, so saving the same id again just points it at the new apkurl.
		DbHelper.getInstance(context).getWritableDatabase().replace("tb_appdownload", null, values);
	}

	public static ArrayList<AppInstallInfo> findAll(Context context) {
		return query(context, SELECT + "ORDER BY p.createtime DESC");
	}

	public static AppInstallInfo findByPackage(Context context, String packageName) {
		ArrayList<AppInstallInfo> apps = query(context, SELECT + "WHERE p.packagename = ?", packageName);
		return apps.isEmpty() ? null : apps.get(0);
	}

	/** The app a download of this app's is for, null for a download of another kind. */
	public static AppInstallInfo findByDownloadId(Context context, long downloadId) {
		// When several pushed apps share one apkurl, the join yields several rows and only the
		// first is returned.
		ArrayList<AppInstallInfo> apps = query(context, SELECT + "JOIN tb_appdownload d ON d.apkurl = p.apkurl WHERE d.downloadid = ?",
				String.valueOf(downloadId));
		return apps.isEmpty() ? null : apps.get(0);
	}

	/** Forgets the downloads of the APK. */
	public static void deleteByApkUrl(Context context, String apkUrl) {
		DbHelper.getInstance(context).getWritableDatabase().delete("tb_appdownload", "apkurl = ?", new String[]{apkUrl});
	}

	private static ArrayList<AppInstallInfo> query(Context context, String sql, String... args) {
		ArrayList<AppInstallInfo> apps = new ArrayList<AppInstallInfo>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			AppInstallInfo app = new AppInstallInfo();
			app.appId = cursor.getInt(0);
			app.sourceId = cursor.getInt(1);
			app.appName = cursor.getString(2);
			app.apkUrl = cursor.getString(3);
			app.iconUrl = cursor.getString(4);
			app.createTime = cursor.getLong(5);
			apps.add(app);
		}
		cursor.close();
		return apps;
	}
}
