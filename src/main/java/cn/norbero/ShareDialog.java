package cn.norbero;

import android.app.Activity;

import cn.norbero.util.ShareUtil;

import java.util.Collections;

/**
 * Shares the app with the system's share sheet (start(true) also names the user, so that friends can
 * find them); the listener hears when the sheet is open.
 */
public class ShareDialog {
	private final Activity activity;
	private final NoticeListener listener;

	public ShareDialog(Activity activity, NoticeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void start(boolean withUser) {
		String text = activity.getString(R.string.app_name) + "：找到对的人";
		if (withUser) {
			text += "，我的ID是" + AppConfig.uid;
		}
		ShareUtil.share(activity, Collections.singletonMap("c1", text));
		listener.onShared();
	}
}
