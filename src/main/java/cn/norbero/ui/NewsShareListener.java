/*
 * A share button that sends the news title, its link and the star's picture through ShareUtil.
 */
package cn.norbero.ui;

import android.view.View;

import cn.norbero.util.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares the news: its title and link, with the star's picture.
 */
class NewsShareListener implements View.OnClickListener {
	private final StarNewsDetail host;

	NewsShareListener(StarNewsDetail host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> info = new HashMap<String, String>();
		// c1 is the text: the title in 【】 followed by the link. With no link, only the bracketed
		// title is sent.
		info.put("c1", "【" + host.newsTitle + "】" + (host.weiboLink == null ? "" : host.weiboLink));
		// c2 carries the picture's URL, not the picture itself.
		info.put("c2", host.avatarUrl);
		ShareUtil.share(host, info);
	}
}
