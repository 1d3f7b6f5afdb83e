package cn.norbero;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;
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
		public int statusBarHeight;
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
	private String dataDir;
	private String picDir;
	/** 1 auto (the default), 2 best, 3 normal. */
	public int qualityLevel;
	/** Kept by save(), as are the setters' values at once. */
	public int newMessageCount;
	public int flag;

	public static void init(Context context) {
		AppSettings settings = new AppSettings();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		settings.screenMetrics.width = dm.widthPixels;
		settings.screenMetrics.height = dm.heightPixels;
		settings.screenMetrics.density = dm.density;
		int statusBar = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		settings.screenMetrics.statusBarHeight = statusBar == 0 ? 0 : context.getResources().getDimensionPixelSize(statusBar);
		settings.channelInfo.channelId = ClickGuard.getChannel(context);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			settings.channelInfo.version = info.versionName;
			AppConfig.versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			settings.channelInfo.version = "";
		}
		settings.avatarDir = dir(context, "images");
		settings.dataDir = dir(context, "data");
		settings.picDir = dir(context, "pics");
		Object level = PrefCache.get("qualityLevel");
		settings.qualityLevel = level == null ? 1 : (Integer) level;
		Object count = PrefCache.get("newMessageCount");
		settings.newMessageCount = count == null ? 0 : (Integer) count;
		Object flag = PrefCache.get("flag");
		settings.flag = flag == null ? 0 : (Integer) flag;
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

	private static String dir(Context context, String name) {
		File dir = new File(context.getCacheDir(), name);
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/** The user's own pictures, ending in "/": the avatar being cropped, and the own avatar downloaded by name. */
	public String getDataDir() {
		return dataDir;
	}

	/** Photos taken and pictures scaled for upload, ending in "/". */
	public String getPicDir() {
		return picDir;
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

	public void save() {
		PrefCache.INSTANCE.put("newMessageCount", newMessageCount);
		PrefCache.INSTANCE.put("flag", flag);
	}

	private static long getTime(String key) {
		Object time = PrefCache.get(key);
		return time == null ? 0 : ((Number) time).longValue();
	}

	/** Until when (ms) the launch screen opens the recommendations rather than the main screen; 0 for none. */
	public long getAdTime() {
		return getTime("adTime");
	}

	/** When the recommendations were last shown (ms). */
	public long getRecommendTime() {
		return getTime("recommendTime");
	}

	public void setRecommendTime(long time) {
		PrefCache.INSTANCE.put("recommendTime", time);
	}

	/** Times (ms) of the account's sign-up, of the last login, visit, activity, start, sent code and of the syncs. */
	public void setSignUpTime(long time) {
		PrefCache.INSTANCE.put("signUpTime", time);
	}

	public void setLoginTime(long time) {
		PrefCache.INSTANCE.put("loginTime", time);
	}

	public void setLastVisitTime(long time) {
		PrefCache.INSTANCE.put("lastVisitTime", time);
	}

	public void setLastActiveTime(long time) {
		PrefCache.INSTANCE.put("lastActiveTime", time);
	}

	public void setLastOpenTime(long time) {
		PrefCache.INSTANCE.put("lastOpenTime", time);
	}

	public void setLastSendTime(long time) {
		PrefCache.INSTANCE.put("lastSendTime", time);
	}

	public void setSyncTime(long time) {
		PrefCache.INSTANCE.put("syncTime", time);
	}

	public void setRefreshTime(long time) {
		PrefCache.INSTANCE.put("refreshTime", time);
	}

	public void setUpdateTime(long time) {
		PrefCache.INSTANCE.put("updateTime", time);
	}

	public void setMyInfoTime(long time) {
		PrefCache.INSTANCE.put("myInfoTime", time);
	}

	public void setPicTime(long time) {
		PrefCache.INSTANCE.put("picTime", time);
	}

	/** Dates (yyyy-MM-dd HH:mm:ss) from which messages, notices and the profile are fetched, and the birthday. */
	public void setLastMessageTime(String date) {
		PrefCache.INSTANCE.put("lastMessageTime", date);
	}

	public void setLastNoticeTime(String date) {
		PrefCache.INSTANCE.put("lastNoticeTime", date);
	}

	public void setProfileTime(String date) {
		PrefCache.INSTANCE.put("profileTime", date);
	}

	public void setBirthday(String date) {
		PrefCache.INSTANCE.put("birthday", date);
	}

	/** The signed-in user's area, as AreaUtils.parseArea names it. */
	public void setAreaName(String name) {
		PrefCache.INSTANCE.put("areaName", name);
	}

	/** The server's settings for this user (getConfig), a JSON object. */
	public void setRemoteConfig(String config) {
		PrefCache.INSTANCE.put("remoteConfig", config);
	}

	/** "1" when the server offers the free matchmaker service (the recommendations' tip dialog). */
	public String getTipFlag() {
		try {
			return new JSONObject(PrefCache.getString("remoteConfig", new StringBuilder(), "{}")).optString("tipFlag", "0");
		} catch (JSONException e) {
			return "0";
		}
	}

	public void setFreeTrial(boolean freeTrial) {
		PrefCache.INSTANCE.put("freeTrial", freeTrial);
	}

	public void setSessionId(String sessionId) {
		PrefCache.INSTANCE.put("sessionId", sessionId);
	}

	/** Whether the push id is bound for the signed-in user, by which version and when. */
	public boolean isPushBound() {
		return Boolean.TRUE.equals(PrefCache.get("pushBound"));
	}

	public void setPushBound(boolean bound) {
		PrefCache.INSTANCE.put("pushBound", bound);
	}

	public int getPushVersion() {
		Object version = PrefCache.get("pushVersion");
		return version == null ? 0 : (Integer) version;
	}

	public void setPushVersion(int version) {
		PrefCache.INSTANCE.put("pushVersion", version);
	}

	public void setPushTime(long time) {
		PrefCache.INSTANCE.put("pushTime", time);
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

	/** The profile was completed (PerfectInfoAct). */
	public void setProfileSubmitted(boolean submitted) {
		PrefCache.INSTANCE.put("profileSubmitted", submitted);
	}

	/** The partner terms were saved (PerfectTermsAct). */
	public void setTermsPerfected(boolean perfected) {
		PrefCache.INSTANCE.put("termsPerfected", perfected);
	}

	/** The details screen (MyDetailAct) has been opened. */
	public void setDetailOpened(boolean opened) {
		PrefCache.INSTANCE.put("detailOpened", opened);
	}

	/** The details were changed and saved. */
	public void setProfileChanged(boolean changed) {
		PrefCache.INSTANCE.put("profileChanged", changed);
	}
}
