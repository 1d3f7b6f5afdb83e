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
