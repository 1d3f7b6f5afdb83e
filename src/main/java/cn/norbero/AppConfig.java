package cn.norbero;

import cn.norbero.bean.PersonInfo;

/**
 * The signed-in user as the older screens read it: copied from each profile that arrives from the
 * server (MyInfoObserver).
 */
public class AppConfig {
	public static int uid;
	/** Whether a profile has been copied in since the start. */
	public static boolean loaded;

	public static void load(PersonInfo info) {
		uid = info.getUid();
		loaded = true;
	}
}
