/*
 * Turns every app record that AppInfoDao.findAll returns into a RecApp and keeps findAll's order.
 */
package cn.norbero.fzcmlib.data;

import android.content.Context;

import cn.norbero.data.AppInfoDao;
import cn.norbero.data.AppInstallInfo;
import cn.norbero.util.BitmapUtil;

import java.util.ArrayList;

/**
 * The recommended apps: those pushed to the user (appcenter.AppPushSvc keeps them), newest first.
 */
public class RecAppStore {
	public static ArrayList<RecApp> load(Context context) {
		ArrayList<RecApp> apps = new ArrayList<RecApp>();
		for (AppInstallInfo info : AppInfoDao.findAll(context)) {
			RecApp app = new RecApp();
			app.name = info.appName;
			app.iconUrl = info.iconUrl;
			// The icon's local path is not stored. It is derived from the icon URL by
			// BitmapUtil.getAvatarFilePath.
			app.iconPath = BitmapUtil.getAvatarFilePath(info.iconUrl);
			app.apkUrl = info.apkUrl;
			apps.add(app);
		}
		return apps;
	}
}
