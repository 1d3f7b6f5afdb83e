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
}
