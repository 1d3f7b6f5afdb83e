/*
 * Shows a web page, titled from the "title" extra, by loading the "url" extra after trimming, or
 * an empty string when that extra is absent. When "isHandleSelf" is true, a plain WebViewClient is
 * set so links load in this WebView; otherwise the WebView's default handling applies.
 */
package cn.norbero.ui.me;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.NoticeActivity;

@Route(path = "/ezdx/WebViewAct")
public class WebViewAct extends NoticeActivity {
	@BindView(R.id.toolbar) public MaterialToolbar toolbar;
	@BindView(R.id.web_view) public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		ButterKnife.bind(this, getWindow().getDecorView());
		setupToolbar(toolbar, true);
		setTitle(getIntent().getStringExtra("title"));

		// 链接在本页内打开
		if (getIntent().getBooleanExtra("isHandleSelf", false)) {
			webView.setWebViewClient(new WebViewClient());
		}
		String url = getIntent().getStringExtra("url");
		// A null URL becomes an empty string, and a present one has its surrounding spaces
		// removed.
		webView.loadUrl(url == null ? "" : url.trim());
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
}
