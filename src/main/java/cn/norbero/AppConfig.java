package cn.norbero;

import cn.norbero.bean.PersonInfo;

import util.AreaUtils;

/**
 * The signed-in user as the older screens read it: copied from each profile that arrives from the
 * server (MyInfoObserver).
 */
public class AppConfig {
	public static int uid;
	/** Residence: province and city codes (AreaUtils). */
	public static int province;
	public static int city;
	/** Hometown city code. */
	public static int nativeCity;
	/** Whether a profile has been copied in since the start. */
	public static boolean loaded;

	public static void load(PersonInfo info) {
		uid = info.getUid();
		city = info.getCity();
		province = AreaUtils.getProvinceId(city);
		loaded = true;
	}
}
