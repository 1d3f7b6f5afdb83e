/*
 * Shows a stored broadcast notice as a dialog-sized screen and acts on its button according to the
 * notice type. loadNoticeData reads the notice id from the intent, queries BroadcastMsg, and
 * copies the first item into static fields, which onCreate, onResume and onClick then read. The
 * style picks text, an image loaded by Picasso, or a WebView page. The type picks what the confirm
 * button does: open an in-app screen, open an external or in-app URL with user and client
 * parameters appended, launch a payment, or open a share dialog. Either button can mark the notice
 * as not to be shown again before closing.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.AppState;
import cn.norbero.NoticeListener;
import cn.norbero.R;
import cn.norbero.ShareDialog;
import cn.norbero.AppSettings;
import cn.norbero.db.BroadcastMsg;
import cn.norbero.ui.me.MyInfoAct;
import cn.norbero.ui.me.WebViewAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.fzcmlib.pay.PayLauncher;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.ImageUrls;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PublicNoticeDialog extends BaseAct implements View.OnClickListener {
	/** 1:无确定按钮,2:跳转到APP内部功能,3:用外部浏览器打开网页,4:APP内执行动作,5:用内置浏览器打开网页,6:APP内支付 */
	final private static int NotifyTypeNever = 1, NotifyTypeInApp = 2, NotifyTypeOpenUrl = 3,
			NotifyTypeCallFunc = 4, NotifyTypeOpenUrlInApp = 5, NotifyTypePayInApp = 6;

	/**
	 * These statics are overwritten by loadNoticeData whenever a notice is found, and every
	 * instance sees the same values.
	 */
	public static int noticeType = 0;
	/** 1:文字,2:图片,3:网页 */
	public static int noticeStyle = 0;
	public static String noticeLink = null;
	public static String buttonText = null;
	public static String noticeTitle = null;
	public static String noticeContent = null;
	public static String payAppKey;
	public static String payOrderInfo;
	/** 公告消息列表 */
	public static ArrayList broadcastItems;
	ImageView imageView;
	private TextView titleView;
	private CheckBox noticeCheckBox;
	private WebView webView;
	ProgressBar progressBar;
	public static int noticeId = 0;
	/**
	 * When set, either button records the notice as not to be shown again for the current user.
	 */
	boolean markRead;
	public ShareDialog shareDialog;
	private AppState appState = AppState.getInstance();
	private AppSettings.ChannelInfo userProfile = AppSettings.getInstance().getChannelInfo();
	/**
	 * Channel, platform and version are read once, when the activity is constructed, and appended
	 * as c, p and v to outgoing links.
	 */
	String channelId = userProfile.channelId;
	String platformId = userProfile.platform;
	String appVersion = userProfile.version;
	private NoticeListener noticeListener = new NoticeCallback(this);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure) {
			// 推送消息使用确定按钮
			if (noticeType == NotifyTypeInApp) {
				if (!TextUtils.isEmpty(noticeLink)) {
					Intent intent;
					// Only these four labels open a screen; any other link text just closes the
					// dialog.
					if (noticeLink.equals("会员服务")) {
						intent = new Intent(PublicNoticeDialog.this, MembershipAct.class).putExtra("type", "vip");
						startActivity(intent);
					} else if (noticeLink.equals("星光之恋")) {
						intent = new Intent(PublicNoticeDialog.this, StarShowAct.class);
						startActivity(intent);
					} else if (noticeLink.equals("购买表情")) {
						intent = new Intent(PublicNoticeDialog.this, EmojiShopAct.class);
						startActivity(intent);
					} else if (noticeLink.equals("个人信息")) {
						intent = new Intent(PublicNoticeDialog.this, MyInfoAct.class);
						startActivity(intent);
					}
				}

			} else if (noticeType == NotifyTypeOpenUrl) {
				if (TextUtils.isEmpty(noticeLink)) {
					// No link stored, so nothing is opened.
				} else if (!noticeLink.contains("?")) {
					noticeLink +=
							"?u=" + AppConfig.uid + "&c=" + channelId + "&p=" + platformId
									+ "&v=" + appVersion;
				} else {
					noticeLink +=
							"&u=" + AppConfig.uid + "&c=" + channelId + "&p=" + platformId
									+ "&v=" + appVersion;
				}
				if (!TextUtils.isEmpty(noticeLink)) {
					Uri uri = Uri.parse(noticeLink);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			} else if (noticeType == NotifyTypePayInApp) {
				// Parameters are appended only to a stored link, after ? or &. PayLauncher runs
				// only when an app key is present.
				if (!TextUtils.isEmpty(noticeLink)) {
					noticeLink += (noticeLink.contains("?") ? "&u=" : "?u=")
							+ AppConfig.uid + "&c=" + channelId + "&p=" + platformId + "&v="
								+ appVersion;
				}
				if (!TextUtils.isEmpty(payAppKey)) {
					PayLauncher.launch(this, noticeLink, payAppKey, payOrderInfo);
				}
			} else if (noticeType == NotifyTypeOpenUrlInApp) {
				if (!TextUtils.isEmpty(noticeLink)) {
					// Opened in BrowserAct with viewType 10, with the same parameters appended
					// after ? or &.
					noticeLink += (noticeLink.contains("?") ? "&u=" : "?u=")
							+ AppConfig.uid + "&c=" + channelId + "&p=" + platformId
									+ "&v=" + appVersion;
					Intent intent = new Intent(PublicNoticeDialog.this, WebViewAct.class);
					intent.putExtra("viewType", 10);
					intent.putExtra("url", noticeLink);
					startActivity(intent);
				}
			} else if (noticeType == NotifyTypeCallFunc) {
				// The share dialog reports back through noticeListener.
				shareDialog = new ShareDialog(this, noticeListener);
				shareDialog.start(true);
			}

			if (markRead) {
				BroadcastMsg.markNotShowAgain(PublicNoticeDialog.this, noticeId, AppConfig.uid);
			}
			this.finish();
		} else if (v.getId() == R.id.btn_cancel) {
			if (markRead) {
				BroadcastMsg.markNotShowAgain(PublicNoticeDialog.this, noticeId, AppConfig.uid);
			}
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new NoticeHandler(PublicNoticeDialog.this);
		setContentView(R.layout.public_notice_dialog);

		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		Window window = getWindow();
		// The window fills the screen width and six sevenths of its height, e.g. 1200 px on a 1400
		// px display; the image later gets a minimum of five sevenths, 1000 px.
		window.setLayout(LayoutParams.FILL_PARENT, (6 * screenHeight) / 7);

		// Notice data must be loaded before the button label and visibility are set from it; with
		// no matching notice the activity finishes.
		loadNoticeData();

		Button btn = (Button) findViewById(R.id.btn_sure);
		if (TextUtils.isEmpty(buttonText)) {
			btn.setText("确定");
		} else {
			btn.setText(buttonText);
		}
		btn.setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageView);
		titleView = (TextView) findViewById(R.id.textView);
		this.webView = (WebView) this.findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		imageView.setMinimumHeight((5 * screenHeight) / 7);

		TextView txtTitle;
		txtTitle = (TextView) findViewById(R.id.txt);
		if (!TextUtils.isEmpty(noticeTitle)) {
			txtTitle.setText(noticeTitle);
		}

		// Type 1 hides the confirm button, leaving only cancel.
		if (noticeType == NotifyTypeNever) {
			btn.setVisibility(View.GONE);
		}
		noticeCheckBox = (CheckBox) findViewById(R.id.checkBox);
		bindCheckListener();

		// Style 2 shows only the image, style 3 only the web page, and style 1 only the text; any
		// other style changes none of the three views.
		if (noticeStyle == 2) {
			titleView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(noticeContent)) {
				// The progress bar is shown, and the stored content is turned into an image URL by
				// ImageUrls.getUrl before Picasso loads it.
				progressBar.setVisibility(View.VISIBLE);
				String url =
						ImageUrls.getUrl(noticeContent, 7);
				Picasso.with(this).load(url).into(imageView);
			}
		} else if (noticeStyle == 3) {
			titleView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(noticeContent)) {
				webView.loadUrl(noticeContent);
				webView.setWebViewClient(new NoticeWebClient(PublicNoticeDialog.this));
			}
		} else if (noticeStyle == 1) {
			imageView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(noticeContent)) {
				titleView.setText(noticeContent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming re-reads the notice for the current intent and rebinds the checkbox listener.
		// For image notices, a bitmap is also loaded from the raw content and posted to the
		// handler.
		loadNoticeData();
		if (noticeContent != null && noticeStyle == 2) {
			loadImage(noticeContent);
		}
		bindCheckListener();
	}

	final void loadImage(final String url) {
		// The bitmap is loaded on the calling thread; only a non-null bitmap is shown, through a
		// runnable posted to the handler.
		Bitmap bitmap = BitmapUtil.loadBitmap(url);
		if (!TextUtils.isEmpty(url)) {
			bitmap = BitmapUtil.loadBitmap(url);
		}
		if (bitmap != null) {
			handler.post(new ImageShowRunnable(PublicNoticeDialog.this, bitmap));
		}
	}

	private void loadNoticeData() {

		// Without an "id" extra, the previous static noticeId is kept.
		noticeId = getIntent().getIntExtra("id", noticeId);
		broadcastItems =
				BroadcastMsg.query(PublicNoticeDialog.this, noticeId, AppConfig.uid);
		if (broadcastItems != null && broadcastItems.size() > 0) {
			// Only the first matching item is used.
			BroadcastMsg.Item noticeItem =
					(BroadcastMsg.Item) broadcastItems.get(0);
			noticeType = noticeItem.type;
			noticeStyle = noticeItem.style;
			noticeTitle = noticeItem.title;
			noticeContent = noticeItem.content;
			noticeLink = noticeItem.link;
			buttonText = noticeItem.buttonText;
			payAppKey = noticeItem.appKey;
			payOrderInfo = noticeItem.orderInfo;
		} else {
			// An empty or null result closes the activity, and the statics keep their earlier
			// values.
			finish();
		}
	}

	private void bindCheckListener() {
		// A new CheckChangeListener is attached on each call, replacing the previous one.
		noticeCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
	}
}
