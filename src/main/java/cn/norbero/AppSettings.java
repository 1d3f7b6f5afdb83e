package cn.norbero;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.norbero.ds.SearchCondition;

import java.io.File;

import prefs.PrefCache;
import util.ClickGuard;

/**
 * Settings of this device: the screen size, the app's channel, the image cache, the picture
 * quality the user chose and the account the push id was bound for (both kept in PrefCache). init
 * is called once when the application starts.
 */
public class AppSettings {
	private static AppSettings instance;

	public static class ScreenMetrics {
		public int width;
		public int height;
		public float density;
	}

	/** Where this build comes from, as reports and notifications name it. */
	public static class ChannelInfo {
		public String channelId;
		public String platform = "android";
		public String version;
	}

	private final ScreenMetrics screenMetrics = new ScreenMetrics();
	private final ChannelInfo channelInfo = new ChannelInfo();
	private String avatarDir;
	/** 1 auto (the default), 2 best, 3 normal. */
	public int qualityLevel;

	public static void init(Context context) {
		AppSettings settings = new AppSettings();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		settings.screenMetrics.width = dm.widthPixels;
		settings.screenMetrics.height = dm.heightPixels;
		settings.screenMetrics.density = dm.density;
		settings.channelInfo.channelId = ClickGuard.getChannel(context);
		try {
			settings.channelInfo.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			settings.channelInfo.version = "";
		}
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		settings.avatarDir = dir.getPath() + "/";
		Object level = PrefCache.get("qualityLevel");
		settings.qualityLevel = level == null ? 1 : (Integer) level;
		instance = settings;
	}

	public static AppSettings getInstance() {
		return instance;
	}

	public ScreenMetrics getScreenMetrics() {
		return screenMetrics;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	/** The image cache, ending in "/": avatars and pushed pictures are downloaded here by URL. */
	public String getAvatarDir() {
		return avatarDir;
	}

	/** The default avatar of the people this user meets, who are of the other sex. */
	public int getDefaultAvatarRes() {
		return AppConfig.sex == 1 ? R.drawable.defaultavatar_women : R.drawable.defaultavatar_man;
	}

	public void setQualityLevel(int level) {
		qualityLevel = level;
		PrefCache.INSTANCE.put("qualityLevel", level);
	}

	/** Whether the server has bound the push id to the account getUserId. */
	public boolean isLoggedIn() {
		return Boolean.TRUE.equals(PrefCache.get("loggedIn"));
	}

	public void setLoggedIn(boolean loggedIn) {
		PrefCache.INSTANCE.put("loggedIn", loggedIn);
	}

	public int getUserId() {
		Object uid = PrefCache.get("loginUid");
		return uid == null ? 0 : (Integer) uid;
	}

	public void setUserId(int uid) {
		PrefCache.INSTANCE.put("loginUid", uid);
	}

	/** The push client id this device got (GeTui). */
	public void setClientId(String clientId) {
		PrefCache.INSTANCE.put("clientId", clientId);
	}

	/** The signed-in user's own default avatar. */
	public int getMyAvatarRes() {
		return AppConfig.sex == 1 ? R.drawable.defaultavatar_man : R.drawable.defaultavatar_women;
	}

	/** When the user last closed the avatar reminder (ms). */
	public void setAvatarRemindTime(long time) {
		PrefCache.INSTANCE.put("avatarRemindTime", time);
	}

	/** The search filter's conditions, empty (any) before the first save. */
	public SearchCondition getSearchCondition() {
		Object condition = PrefCache.get("searchCondition");
		return condition == null ? new SearchCondition() : (SearchCondition) condition;
	}

	public void setSearchCondition(SearchCondition condition) {
		PrefCache.INSTANCE.put("searchCondition", condition);
	}
}
