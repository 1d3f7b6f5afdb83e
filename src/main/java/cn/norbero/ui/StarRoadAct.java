/*
 * Shows the web page named by the "roadurl" extra in a WebView whose client is RoadWebViewClient.
 * showProgress and hideProgress toggle the progress bar and do nothing while it is null. The back
 * key walks back through the WebView history first, and closes the activity only when no history
 * is left.
 */
package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norbero.R;

/**
 * 显示 roadurl 指定的网页
 */
public class StarRoadAct extends Activity {

	ProgressBar progressBar;
	
	private WebView webView;
	
	private Button backButton;
	
	private String roadUrl;

	static void showProgress(StarRoadAct act) {
		if (act.progressBar != null) {
			act.progressBar.setVisibility(View.VISIBLE);
		}
	}

	static void hideProgress(StarRoadAct act) {
		if (act.progressBar != null) {
			act.progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_road);
		
		roadUrl = getIntent().getStringExtra("roadurl");
		
		progressBar=(ProgressBar) findViewById(R.id.star_road_progress);
		
		backButton=(Button) findViewById(R.id.house_taxregister_back);
		backButton.setOnClickListener(new RoadBackListener(this));
		
		webView = (WebView) this.findViewById(R.id.star_road_web);
		webView.setWebViewClient(new RoadWebViewClient(this));
		// An empty or missing URL leaves the WebView blank.
		if (!TextUtils.isEmpty(roadUrl)) {
			webView.loadUrl(roadUrl);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning false, both after finish() and for every other key, lets the default key
		// handling run as well.
		return false;
	}
	
}
