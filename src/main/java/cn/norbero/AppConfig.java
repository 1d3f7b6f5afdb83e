package cn.norbero;

import android.text.TextUtils;

import cn.norbero.bean.PersonInfo;
import cn.norbero.ds.UserInfo;

import java.util.ArrayList;
import java.util.List;

import util.AreaUtils;

/**
 * The signed-in user as the older screens read it: copied from each profile that arrives from the
 * server (MyInfoObserver).
 */
public class AppConfig {
	/** -9999999 while no user has signed in or up. */
	public static int uid = -9999999;
	public static String nickname;
	/** 1 male, 0 female. */
	public static int sex;
	/** The avatar on the server, a name or a URL (ImageUrls); empty for none. */
	public static String avatarUrl;
	/** The avatar's thumbnail, empty for none. */
	public static String avatarThumb;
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
	public static boolean profileLoaded;
	/**
	 * Whether a picture picked for the avatar (ClipPicture2Activity's crop) is loaded and not yet
	 * uploaded: the avatar page then puts no avatar of the profile over it. The next profile copied
	 * in clears it.
	 */
	public static boolean loaded;
	/** The profile the older profile screens edit; a list's value is the place in its array (income, edu, ...). */
	public static String birthday;
	public static int height, weight, education, constellation, bloodType, income, job, marriage, child, charmParts,
			remoteLove, sexFirst, withParent, smoke, drink;
	/** Places (from 1) in the arrays hobby and mold, comma-separated. */
	public static String interest, style;
	public static String qq, wx;
	/** An avatar uploaded and waiting for review; empty for none. */
	public static String newAvatar;
	/** A guest has no profile of his own to edit. */
	public static boolean isGuest;
	/** 2 while a gift for binding the phone waits. */
	public static int giftStatus, rewardStatus, bonusStatus;
	/** Appended to the app's web pages: who asks for them. */
	public static String urlSuffix = "";
	/** Whether the avatar is approved: no new one is waiting for review. */
	public static boolean avatarApproved;
	/** A membership of any kind (VIP or the message service). */
	public static boolean premium;
	public static int age;
	/** Checks shown as tags: 2 passed. The account counts as checked when a phone is bound. */
	public static int accountCheckState;
	public static int nameCheckState;
	public static int eduCheckState;
	/** Verifications of the free-gold tasks: 1 not yet, 2 under review, 3 passed (the ID card: 0 not yet, 1 passed). */
	public static int eduAuthState = 1;
	public static int realNameAuthState = 1;
	public static int idCardAuthState;
	/** 1 when the app runs without its paid offers. */
	public static int openMode;
	private static final List<UserObserver> observers = new ArrayList<UserObserver>();

	/** The manifest's version code, read at the start (AppSettings.init). */
	public static int versionCode;
	/** Session of the signed-in user, set at sign-up or login: how (1 third party, 2 phone), flags, token and area name. */
	public static int loginType;
	public static int loginFlag;
	public static int sessionFlag;
	public static int startFlag;
	public static int newUserFlag;
	public static int firstRunFlag;
	public static long signUpTime;
	public static String token;
	public static String area;
	/** The client's description a sign-up request carries, and the SMS channel. */
	public static String clientInfo;
	public static int serverIndex;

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
		nativeCity = info.getNativeCity();
		newAvatar = info.getNewAvatar();
		birthday = info.getBirthday();
		height = info.getHeight();
		weight = info.getWeight();
		education = info.getEducation();
		constellation = info.getConstellation();
		bloodType = info.getBloodtype();
		income = info.getIncome();
		job = info.getJob();
		marriage = info.getMarriage();
		child = info.getChild();
		charmParts = info.getCharmparts();
		remoteLove = info.getRemotelove();
		sexFirst = info.getSexfirst();
		withParent = info.getWithparent();
		smoke = info.getSmoke();
		drink = info.getDrink();
		interest = info.getHobby();
		style = info.getStyle();
		qq = info.getQq();
		wx = info.getWx();
		urlSuffix = "?uid=" + uid;
		avatarApproved = TextUtils.isEmpty(info.getNewAvatar());
		premium = info.getMember() != null && !info.getMember().isEmpty();
		age = info.getAge();
		accountCheckState = phoneBound == 1 ? 2 : 0;
		profileLoaded = true;
		loaded = false;
		for (UserObserver observer : new ArrayList<UserObserver>(observers)) {
			observer.onUserChanged();
		}
	}

	public static void addObserver(UserObserver observer) {
		observers.add(observer);
	}

	public static void removeObserver(UserObserver observer) {
		observers.remove(observer);
	}

	/** Forgets the signed-in user, before another one signs in or up. */
	public static void reset() {
		uid = -9999999;
		nickname = avatarUrl = mobile = token = area = null;
		sex = phoneBound = vipLevel = gold = province = city = nativeCity = 0;
		loginType = loginFlag = sessionFlag = startFlag = newUserFlag = firstRunFlag = 0;
		signUpTime = 0;
		birthday = interest = style = qq = wx = newAvatar = null;
		height = weight = education = constellation = bloodType = income = job = marriage = child = charmParts = remoteLove
				= sexFirst = withParent = smoke = drink = 0;
		profileLoaded = loaded = false;
	}

	public static void setLoggedIn(boolean loggedIn) {
		loginFlag = loggedIn ? 1 : 0;
	}

	/** A copy of the profile, for a screen to change and submit. */
	public static UserInfo getUserInfo() {
		UserInfo info = new UserInfo(uid);
		info.nickname = nickname;
		info.sex = sex;
		info.mobile = mobile;
		info.province = province;
		info.city = city;
		info.nativeCity = nativeCity;
		info.birthday = birthday;
		info.height = height;
		info.weight = weight;
		info.education = education;
		info.constellation = constellation;
		info.bloodtype = bloodType;
		info.income = income;
		info.job = job;
		info.marriage = marriage;
		info.child = child;
		info.charmparts = charmParts;
		info.remotelove = remoteLove;
		info.sexfirst = sexFirst;
		info.withparent = withParent;
		info.smoke = smoke;
		info.drink = drink;
		info.interest = interest;
		info.style = style;
		info.qq = qq;
		info.wx = wx;
		return info;
	}

	public static boolean isVip() {
		return vipLevel == 2;
	}

	public static boolean hasPremium() {
		return premium;
	}

	/** Nickname, age, height, residence or income is missing. */
	public static boolean isDetailIncomplete() {
		return TextUtils.isEmpty(nickname) || age == 0 || height == 0 || city == 0 || income == 0;
	}

	/** An avatar has been uploaded, approved or not. */
	public static boolean hasAvatar() {
		return !TextUtils.isEmpty(avatarUrl);
	}

	/** The profile lacks what a chat needs: a bound phone. */
	public static boolean needCompleteProfile() {
		return phoneBound != 1;
	}

	/** Locked mail may be read: members only. */
	public static boolean canReadMail() {
		return isVip();
	}

	/** The membership that lets mail be read is still in force: the server's vip flag says so. */
	public static boolean isReadMailValid() {
		return isVip();
	}
}
