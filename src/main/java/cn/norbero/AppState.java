package cn.norbero;

import prefs.PrefCache;

/**
 * State of the app's features that outlives a start, kept in PrefCache.
 */
public class AppState {
	private static final AppState instance = new AppState();

	public static AppState getInstance() {
		return instance;
	}

	/** When a password reset was last accepted (ms), 0 for never. */
	public long getLastFindPsdTime() {
		Object time = PrefCache.get("lastFindPsdTime");
		return time == null ? 0 : ((Number) time).longValue();
	}

	public void setLastFindPsdTime(long time) {
		PrefCache.INSTANCE.put("lastFindPsdTime", time);
	}

	/** When the intro pages were last shown (ms). */
	public void setIntroduceShownTime(long time) {
		PrefCache.INSTANCE.put("introduceShownTime", time);
	}

	/** The newest update time of the stars on the server while the local star list is behind it; "" when it is current. */
	public String getStarUpdateFlag() {
		return PrefCache.getString("starUpdateFlag", new StringBuilder(), "");
	}

	public void setStarUpdateFlag(String flag) {
		PrefCache.INSTANCE.put("starUpdateFlag", flag);
	}

	/** Set when the stars changed: the song lists then ask the server for songs they do not hold; "" for none. */
	public String getSongUpdateFlag() {
		return PrefCache.getString("songUpdateFlag", new StringBuilder(), "");
	}

	public void setSongUpdateFlag(String flag) {
		PrefCache.INSTANCE.put("songUpdateFlag", flag);
	}

	/** The day (yyyy-MM-dd) the interview list was last loaded from the server, "" for never. */
	public String getInterviewDate() {
		return PrefCache.getString("interviewDate", new StringBuilder(), "");
	}

	public void setInterviewDate(String date) {
		PrefCache.INSTANCE.put("interviewDate", date);
	}

	/** The version of the interview list held, 0 for none. */
	public int getInterviewVersion() {
		Object version = PrefCache.get("interviewVersion");
		return version == null ? 0 : (Integer) version;
	}

	public void setInterviewVersion(int version) {
		PrefCache.INSTANCE.put("interviewVersion", version);
	}

	/** The free-gold rewards the signed-in user has claimed here. */
	private static boolean isRewarded(String task) {
		return Boolean.TRUE.equals(PrefCache.get(task + "Rewarded" + AppConfig.uid));
	}

	private static void setRewarded(String task) {
		PrefCache.INSTANCE.put(task + "Rewarded" + AppConfig.uid, true);
	}

	public boolean isAvatarRewarded() {
		return isRewarded("Avatar");
	}

	public void setAvatarRewarded() {
		setRewarded("Avatar");
	}

	public boolean isPhotoRewarded() {
		return isRewarded("Photo");
	}

	public void setPhotoRewarded() {
		setRewarded("Photo");
	}

	public boolean isDetailRewarded() {
		return isRewarded("Detail");
	}

	public void setDetailRewarded() {
		setRewarded("Detail");
	}

	public boolean isEduRewarded() {
		return isRewarded("Edu");
	}

	public void setEduRewarded() {
		setRewarded("Edu");
	}

	public boolean isIdCardRewarded() {
		return isRewarded("IdCard");
	}

	public void setIdCardRewarded() {
		setRewarded("IdCard");
	}

	public boolean isRealNameRewarded() {
		return isRewarded("RealName");
	}

	public void setRealNameRewarded() {
		setRewarded("RealName");
	}

	/** The recommended app the member centre showed last, -1 for none yet. */
	public int getRecAppIndex() {
		Object index = PrefCache.get("recAppIndex");
		return index == null ? -1 : (Integer) index;
	}

	public void setRecAppIndex(int index) {
		PrefCache.INSTANCE.put("recAppIndex", index);
	}
}
