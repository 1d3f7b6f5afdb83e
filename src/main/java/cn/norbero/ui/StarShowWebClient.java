package cn.norbero.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norbero.R;

/**
 * Hides the star-show page's progress bar once the page is loaded.
 */
class StarShowWebClient extends WebViewClient {
	private final StarShowAct host;

	StarShowWebClient(StarShowAct host) {
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		host.findViewById(R.id.StarShowWebProgressBar).setVisibility(View.GONE);
	}
}
