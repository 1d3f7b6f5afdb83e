/*
 * Shows StarRoadAct's progress indicator while each page loads and hides it when the page
 * finishes.
 */
package cn.norbero.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows StarRoadAct's progress bar while a page loads.
 */
class RoadWebViewClient extends WebViewClient {
	private final StarRoadAct host;

	RoadWebViewClient(StarRoadAct host) {
		this.host = host;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// This fires for every page the WebView starts, including links followed inside it.
		StarRoadAct.showProgress(host);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		StarRoadAct.hideProgress(host);
	}
}
