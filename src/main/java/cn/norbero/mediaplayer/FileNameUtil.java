package cn.norbero.mediaplayer;

import android.net.Uri;

/**
 * Names of downloaded files.
 */
public class FileNameUtil {
	/** The last part of the URL's path, null for none. */
	public static String getFileName(String url) {
		return url == null ? null : Uri.parse(url).getLastPathSegment();
	}
}
