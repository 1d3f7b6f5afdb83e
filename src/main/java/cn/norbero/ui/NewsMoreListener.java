package cn.norbero.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the news' link (extra weibo) in the browser.
 */
class NewsMoreListener implements View.OnClickListener {
	private final StarNewsDetail host;

	NewsMoreListener(StarNewsDetail host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.weiboLink != null) {
			host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host.weiboLink)));
		}
	}
}
