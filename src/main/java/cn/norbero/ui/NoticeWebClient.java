/*
 * Hides the notice screen's progress bar each time a page in the WebView finishes loading.
 */
package cn.norbero.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页公告：链接在页面内打开，载入完成后隐藏进度条
 */
class NoticeWebClient extends WebViewClient {
	private final PublicNoticeDialog act;

	NoticeWebClient(PublicNoticeDialog act) {
		this.act = act;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This runs after every finished page, including links followed later, so the bar stays
		// hidden once any page has loaded.
		act.progressBar.setVisibility(View.GONE);
	}
}
