/*
 * Looks up toolbar and web_view in source, casts each to its type, and assigns it to target. A
 * missing or wrong-typed view throws an error that names the field. unbind leaves both set.
 */
package cn.norbero.ui.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class WebViewAct_ViewBinding implements Unbinder {
	public WebViewAct_ViewBinding(WebViewAct target, View source) {
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		target.webView = Utils.castView(Utils.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
	}
}
