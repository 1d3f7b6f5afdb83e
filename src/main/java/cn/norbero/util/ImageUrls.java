package cn.norbero.util;

import android.text.TextUtils;

import cn.norbero.BaseApplication;
import cn.norbero.R;

/**
 * The address of a picture of the server. The server keeps one size of each picture, so size (1
 * icon, 5 thumbnail, 7 large) chooses nothing here; a full URL is kept as it is.
 */
public class ImageUrls {
	public static String getUrl(String name, int size) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		if (name.contains("://")) {
			return name;
		}
		return BaseApplication.context.getString(R.string.server_url) + "file/" + name;
	}
}
