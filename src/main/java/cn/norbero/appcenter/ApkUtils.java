package cn.norbero.appcenter;

import android.net.Uri;

/**
 * Names of downloaded APKs.
 */
public final class ApkUtils {
	/** The APK's file name, the last part of its URL; "" when the URL names no .apk. */
	public static String getApkName(String apkUrl) {
		String name = apkUrl == null ? null : Uri.parse(apkUrl).getLastPathSegment();
		return name != null && name.endsWith(".apk") ? name : "";
	}
}
