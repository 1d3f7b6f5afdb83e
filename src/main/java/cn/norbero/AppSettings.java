package cn.norbero;

import android.content.Context;
import android.util.DisplayMetrics;

import prefs.PrefCache;

/**
 * Settings of this device: the screen size, and the picture quality the user chose (kept in
 * PrefCache). init is called once when the application starts.
 */
public class AppSettings {
	private static AppSettings instance;

	public static class ScreenMetrics {
		public int width;
		public int height;
		public float density;
	}

	private final ScreenMetrics screenMetrics = new ScreenMetrics();
	/** 1 auto (the default), 2 best, 3 normal. */
	public int qualityLevel;

	public static void init(Context context) {
		AppSettings settings = new AppSettings();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		settings.screenMetrics.width = dm.widthPixels;
		settings.screenMetrics.height = dm.heightPixels;
		settings.screenMetrics.density = dm.density;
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

	public void setQualityLevel(int level) {
		qualityLevel = level;
		PrefCache.INSTANCE.put("qualityLevel", level);
	}
}
