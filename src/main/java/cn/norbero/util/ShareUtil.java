package cn.norbero.util;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Shares through the system's share sheet: c1 is the text, c2 a picture's URL, sent with it.
 */
public class ShareUtil {
	public static void share(Context context, Map info) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		Object image = info.get("c2");
		send.putExtra(Intent.EXTRA_TEXT, image == null ? (String) info.get("c1") : info.get("c1") + " " + image);
		context.startActivity(Intent.createChooser(send, "分享到"));
	}
}
