package cn.norbero;

import android.text.TextUtils;

import cn.norbero.bean.PersonInfo;

import util.AreaUtils;

/**
 * The signed-in user as the older screens read it: copied from each profile that arrives from the
 * server (MyInfoObserver).
 */
public class AppConfig {
	public static int uid;
	public static String nickname;
	/** 1 male, 0 female. */
	public static int sex;
	/** The avatar on the server, a name or a URL (ImageUrls); empty for none. */
	public static String avatarUrl;
	public static String mobile;
	/** 1 when a phone number is bound to the account. */
	public static int phoneBound;
	/** 2 for a VIP member. */
	public static int vipLevel;
	public static int gold;
	/** Residence: province and city codes (AreaUtils). */
	public static int province;
	public static int city;
	/** Hometown city code. */
	public static int nativeCity;
	/** Whether a profile has been copied in since the start. */
	public static boolean loaded;
	/** Appended to the app's web pages: who asks for them. */
	public static String urlSuffix = "";

	public static void load(PersonInfo info) {
		uid = info.getUid();
		nickname = info.getNick();
		sex = info.isMale() ? 1 : 0;
		avatarUrl = info.getAvatar();
		mobile = info.getMobile();
		phoneBound = TextUtils.isEmpty(mobile) ? 0 : 1;
		vipLevel = info.isVip() ? 2 : 0;
		gold = info.getGold();
		city = info.getCity();
		province = AreaUtils.getProvinceId(city);
		urlSuffix = "?uid=" + uid;
		loaded = true;
	}

	public static boolean isVip() {
		return vipLevel == 2;
	}

	/** An avatar has been uploaded, approved or not. */
	public static boolean hasAvatar() {
		return !TextUtils.isEmpty(avatarUrl);
	}
}
