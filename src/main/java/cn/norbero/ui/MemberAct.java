/*
 * Member center showing the user's id, nickname, gold, VIP tag and verification marks, with links
 * to the membership, gold, account and nickname screens and a rotating recommended-app entry.
 * onResume and the registered MemberObserver lead to refreshUserInfo, which reads everything from
 * AppConfig. The refresh button asks BaseApplication to reload user info and posts a 2-second
 * RefreshTimeoutRunnable. The static helpers pick and display recommended apps from RecAppStore
 * and keep the rotation position in AppState.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.AppState;
import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.UserObserver;
import cn.norbero.fzcmlib.AppManagerAct;
import cn.norbero.fzcmlib.data.RecApp;
import cn.norbero.fzcmlib.data.RecAppStore;
import cn.norbero.ui.me.MyNicknameAct;
import cn.norbero.ui.me.SettingAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.ImageUrls;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

/**
 * 会员中心页面
 * 
 */
@SuppressLint("HandlerLeak")
public class MemberAct extends BaseAct implements View.OnClickListener {

	Button refreshButton;
	ProgressBar refreshProgress;
	/**
	 * Text from the "notice" extra, null when the activity was started without it.
	 */
	String notice = null;
	AppState appState;

	private LinearLayout bannerLayout;// 公告ad条
	private RelativeLayout appManagerEntry;
	RelativeLayout recAppLayout;// 推荐条 旁边详情
	ImageView recAppIcon;
	TextView recAppName;
	View recAppDivider;

	// 推荐apps集合
	ArrayList recAppList;
	RecApp currentRecApp;

	/**
	 * 显示指定推荐应用的本地图标
	 */
	static void showRecAppIcon(MemberAct act, int index) {
		// Reloads the stored list on each call; an index past its end, an empty icon path or a
		// null bitmap leaves the current icon untouched.
		ArrayList list = RecAppStore.load(act);
		if (list.size() > index) {
			String iconPath = ((RecApp) list.get(index)).iconPath;
			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(iconPath)) {
				// Decoded at act.iconSize in both dimensions.
				bitmap = BitmapUtil.loadBitmap(iconPath, act.iconSize, act.iconSize);
			}
			if (bitmap != null) {
				act.recAppIcon.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * 轮换显示下一个推荐应用
	 */
	static void showNextRecApp(MemberAct act) {
		ArrayList list = RecAppStore.load(act);
		if (list != null && list.size() != 0) {
			// Rotation: a negative stored index picks a random start, the last index wraps to 0,
			// and any other index advances by one. With three apps, 0 goes to 1, 2 goes to 0, and
			// -1 becomes 0, 1 or 2.
			int index = act.appState.getRecAppIndex();
			if (index < 0) {
				index = new Random().nextInt(list.size());
			} else if (index >= list.size() - 1) {
				index = 0;
			} else {
				index++;
			}
			// Writes to the same singleton that act.appState was taken from in onCreate, so the
			// next call continues from this index.
			AppState.getInstance().setRecAppIndex(index);
			act.recAppLayout.setVisibility(View.VISIBLE);
			act.recAppDivider.setVisibility(View.VISIBLE);
			RecApp recApp = (RecApp) list.get(index);
			act.recAppName.setText(recApp.name);
			new StringBuilder("shouldShowRecAppItem = ====").append(recApp.iconUrl);
			act.recAppIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String url = ImageUrls.getUrl(recApp.iconUrl, 1);
			// The icon is loaded from the URL through Picasso and shows a placeholder image until
			// it arrives.
			Picasso.with(act).load(url).placeholder(2130837748).into(act.recAppIcon);
		} else {
			// With no stored apps, the entry and its divider are hidden.
			act.recAppLayout.setVisibility(View.GONE);
			act.recAppDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_member);

		handler = new MemberHandler(this, (byte) 0);
		appState = AppState.getInstance();

		// 要另外显示对话框
		boolean showDlgAfterInit = false;
		Intent intent = getIntent();
		if (intent != null) {
			notice = intent.getStringExtra("notice");
			// When "show_dlg" is true, message 0 is sent at the end of setup, after the views and
			// listeners exist.
			showDlgAfterInit = intent.getBooleanExtra("show_dlg", false);
		}

		// 顶部返回
		findViewById(R.id.ui_head_back).setOnClickListener(this);

		refreshButton = (Button) findViewById(R.id.ui_refresh);
		refreshButton.setOnClickListener(this);

		refreshProgress = (ProgressBar) findViewById(R.id.ui_refresh_progress);

		// 应用广告条
		bannerLayout = (LinearLayout) findViewById(R.id.ui_ad_banner);
		appManagerEntry = (RelativeLayout) findViewById(R.id.ui_app_manager_entry);
		appManagerEntry.setOnClickListener(this);
		recAppDivider = findViewById(R.id.ui_member_recomendapp_divider);
		recAppLayout = (RelativeLayout) findViewById(R.id.ui_member_recomendapp);
		recAppIcon = (ImageView) findViewById(R.id.ui_member_icon);
		recAppName = (TextView) findViewById(R.id.ui_member_app_name);

		findViewById(R.id.ui_tv_membver_center).setOnClickListener(this);
		findViewById(R.id.ui_tv_gold_center).setOnClickListener(this);
		findViewById(R.id.ui_my_account).setOnClickListener(this);
		findViewById(R.id.ui_tv_names).setOnClickListener(this);

		if (showDlgAfterInit) {
			handler.sendEmptyMessage(0);
		}

		// This registration is paired with the removal in onDestroy; dropping either one leaves
		// the observer attached after the activity is gone, or never attached.
		AppConfig.addObserver(observer);

		// The banner, recommended entry and divider start hidden, and onResume hides the banner
		// again each time.
		bannerLayout.setVisibility(View.GONE);
		recAppLayout.setVisibility(View.GONE);
		recAppDivider.setVisibility(View.GONE);

		recAppLayout.setOnClickListener(new RecAppClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppConfig.removeObserver(observer);
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshUserInfo();

		bannerLayout.setVisibility(View.GONE);
	}

	private UserObserver observer = new MemberObserver(this);

	/**
	 * 刷新用户信息
	 */
	final void refreshUserInfo() {
		((TextView) findViewById(R.id.ui_tv_hy_ID)).setText("" + AppConfig.uid);
		((TextView) findViewById(R.id.ui_tv_hy_nickname))
				.setText(AppConfig.nickname);
		((TextView) findViewById(R.id.ui_tv_hy_jinbi)).setText(""
				+ AppConfig.gold);
		// The VIP tag shows only for vipLevel 2, and each verification mark is selected only when
		// its state is 2.
		findViewById(R.id.ui_iv_vip_tag).setVisibility(AppConfig.vipLevel == 2 ? View.VISIBLE : View.GONE);

		findViewById(R.id.ui_my_account_checktag).setSelected(AppConfig.accountCheckState == 2);
		findViewById(R.id.ui_tv_pass_name).setSelected(AppConfig.nameCheckState == 2);
		findViewById(R.id.ui_tv_pass_edu).setSelected(AppConfig.eduCheckState == 2);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_head_back) {
			finish();
		} else if (v.getId() == R.id.ui_refresh) {
			// The button is swapped for the spinner before the refresh is requested;
			// RefreshTimeoutRunnable runs 2000 ms later on the handler.
			refreshButton.setVisibility(View.GONE);
			refreshProgress.setVisibility(View.VISIBLE);
			handler.postDelayed(new RefreshTimeoutRunnable(this), 2000L);
			BaseApplication app = (BaseApplication) getApplicationContext();
			app.refreshUserInfo();
		} else if (v.getId() == R.id.ui_tv_membver_center) {
			// 开通会员
			Intent intent = new Intent(MemberAct.this, MembershipAct.class).putExtra("type", "vip");
			startActivity(intent);
		} else if (v.getId() == R.id.ui_tv_gold_center) {
			// 获取金币
			Intent intent = new Intent(MemberAct.this, GoldCenterAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ui_my_account) {
			// 我的账户
			Intent intent = new Intent(MemberAct.this, SettingAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ui_tv_names) {
			startActivity(new Intent(this, MyNicknameAct.class).putExtra("nick", AppConfig.nickname));
		} else if (v.getId() == R.id.ui_app_manager_entry) {
			startActivity(new Intent(this, AppManagerAct.class));
		}
	}
}
