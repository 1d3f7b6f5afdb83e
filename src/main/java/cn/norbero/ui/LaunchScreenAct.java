/*
 * Runs the launch screen: it asks the server for a cover ad, shows the image with a five-second
 * countdown on the skip text, and then routes onward. A successful response stores the ad token,
 * pay type, image URL and web URL, then posts message 2 to show the cover. A failure posts 3,
 * which becomes 1, the same route as tapping skip: InitRecommendAct or MainActivity, depending on
 * the stored ad time. Tapping the image reports the click and opens either the recommendation
 * screen or MainActivity with a target screen chosen by payType on top.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.AdRequest;
import net.CoverRequest;
import net.CoverResponse;
import cn.norbero.http.HttpResponse;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpRequest.RequestListener;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.TimeoutReceiver;
import cn.norbero.ui.me.WebViewAct;
import cn.norbero.ui.membership.MembershipAct;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;

import util.CountdownTimer;
import util.AgeFormatter;

public class LaunchScreenAct extends BaseAct implements View.OnClickListener {

	private ImageView adImage;
	private TextView skipText;
	private TextView emptyText;

	private CoverRequest coverRequest;
	private AdRequest adRequest;
	private CountdownTimer countdownTimer;

	/**
	 * These four stay null until a 200 cover response fills them; onClick reads payType and
	 * webUrl, and reportAdClick sends adToken.
	 */
	private String adToken;
	private String payType;
	private String coverImageUrl;
	private String webUrl;
	private Handler launchHandler = new LaunchHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cover);
		initStatusBar();
		if (launchHandler == null) {
			launchHandler = new LaunchHandler();
		}
		adImage = (ImageView) findViewById(R.id.img_conver);
		adImage.setOnClickListener(this);

		skipText = (TextView) findViewById(R.id.tv_btn);
		skipText.setOnClickListener(this);
		skipText.setVisibility(View.VISIBLE);
		emptyText = (TextView) findViewById(R.id.cover_empty_tv);
		emptyText.setVisibility(View.VISIBLE);
		// Five seconds in one-second steps, bound to the skip text and launchHandler. It is only
		// started in showCover, after the cover response arrives.
		countdownTimer = new CountdownTimer(5 * 1000, 1000);
		countdownTimer.bind(skipText, launchHandler);

		requestCover();

	}

	private void showCover() { // 显示封面图片并开始倒计时

		emptyText.setVisibility(View.GONE);
		// With an empty URL the image view is left unchanged, but the countdown still starts.
		if (!TextUtils.isEmpty(coverImageUrl)) {
			Picasso.with(this).load(coverImageUrl).resize(screenWidth, screenHeight).centerInside().into(adImage);
		}
		countdownTimer.start();

	}

	private void initStatusBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout linear_bar = (LinearLayout)findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			// 获取状态栏高度
			int statusHeight = getStatusBarHeight();

			LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			linear_bar.setLayoutParams(params);
		}
	}

	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void requestCover() {
		// A previous cover request is cancelled so that only one response can post message 2 or 3.
		if (coverRequest != null) {
			coverRequest.cancel();
			coverRequest = null;
		}
		coverRequest = new CoverRequest(this);
		coverRequest.setListener(new RequestListener() {

			@Override
			public void onResponse(HttpRequest request) {
				CoverResponse resp = (CoverResponse) request.getResponse();
				if (resp.getCode() == HttpURLConnection.HTTP_OK) {
					// 成功获取数据
					adToken = resp.getAdToken();
					payType = resp.getPayType();
					coverImageUrl = resp.getCoverImageUrl();
					webUrl = resp.getWebUrl();
					launchHandler.sendEmptyMessage(2);
				} else {
					launchHandler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onResponseError(HttpRequest request) {
				launchHandler.sendEmptyMessage(3); // 没收到数据
			}
		});
		coverRequest.start();
	}

	private void reportAdClick() { // 上报封面点击
		if (adRequest != null) {
			adRequest.cancel();
			adRequest = null;
		}
		adRequest = new AdRequest(this);
		// The token from the cover response identifies the clicked ad. Both results post 4 or 5,
		// which LaunchHandler sends to default.
		adRequest.setAdToken(adToken);
		adRequest.setListener(new RequestListener() {

			@Override
			public void onResponse(HttpRequest request) {
				HttpResponse resp = request.getResponse();
				if (resp.getCode() == HttpURLConnection.HTTP_OK) {
					// 上报成功
					launchHandler.sendEmptyMessage(4);
				} else {
					launchHandler.sendEmptyMessage(5);
				}
			}

			@Override
			public void onResponseError(HttpRequest request) {
				launchHandler.sendEmptyMessage(5);
			}
		});
		adRequest.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_btn) { // 跳过封面广告
			// Marks whether the countdown ended because of an ad tap or a skip before the
			// countdown is cancelled.
			countdownTimer.clickedAd = false;
			countdownTimer.cancel();
			launchHandler.sendEmptyMessage(1);
		} else if (v.getId() == R.id.img_conver) { // 封面广告点击
			countdownTimer.clickedAd = true;
			countdownTimer.cancel();
			reportAdClick();
			AppSettings settings = AppSettings.getInstance();
			long timesMills = settings.getAdTime();
			// The same check as message 1: when AgeFormatter.isExpired is false, a timeout is
			// scheduled and the recommendation screen opens instead of the ad target.
			if (!AgeFormatter.isExpired(timesMills)) {
				TimeoutReceiver.scheduleTimeout(getApplicationContext());
				startInitRecommend();
			} else {
				// A payType matching none of the four values opens nothing, yet finish() still
				// closes this screen.
				if ("pay-baoyue".equals(payType)) {
					Intent mainIntent = new Intent(this, MainActivity.class);
					// MainActivity is started first in each pair, so it sits under the ad target and
					// back returns there.
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent memberIntent = new Intent(this, MembershipAct.class).putExtra("type", "msg");
					memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent[] intents = { mainIntent, memberIntent };
					startActivities(intents);
				} else if ("pay-vip".equals(payType)) {
					Intent mainIntent = new Intent(this, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent memberIntent = new Intent(this, MembershipAct.class).putExtra("type", "vip");
					memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent[] intents = { mainIntent, memberIntent };
					startActivities(intents);
				} else if ("pay-gold".equals(payType)) {
					Intent mainIntent = new Intent(this, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent memberIntent = new Intent(this, GoldCenterAct.class);
					memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent[] intents = { mainIntent, memberIntent };
					startActivities(intents);
				} else if ("web".equals(payType)) {
					Intent mainIntent = new Intent(this, MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent memberIntent = new Intent(this, WebViewAct.class);
					memberIntent.putExtra("viewType", 13);
					memberIntent.putExtra("url", webUrl);
					memberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent[] intents = { mainIntent, memberIntent  };
					startActivities(intents);
				}
			}
			finish();
		}
	}

	private void startInitRecommend() {
		Intent i = new Intent(this, InitRecommendAct.class);
		// The intent is started from the application context, and Android requires
		// FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Context c = getApplicationContext();
		c.startActivity(i);
		finish();
	}

	private void startMain() {
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Context c = getApplicationContext();
		c.startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private final class LaunchHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 进入推荐页或主页面
				// Routing happens only when versionCode is above this threshold; otherwise message
				// 1 does nothing and the launch screen stays.
				if (AppConfig.versionCode > 10300000) {
					AppSettings settings = AppSettings.getInstance();
					long timesMills = settings.getAdTime();
					if (!AgeFormatter.isExpired(timesMills)) {
						TimeoutReceiver.scheduleTimeout(getApplicationContext());
						startInitRecommend();
					} else {
						startMain();
					}
				}
				break;
			case 2:
				showCover();
				break;
			case 3:
				// Reposts as message 1, so a failed cover leads onward at once without showing a
				// countdown.
				sendEmptyMessage(1);
				break;
			default:
				break;
			}
		}
	}

}
