/*
 * Drives the first-run recommendation screen: it fetches a list of recommended users, shows them
 * nine at a time in a grid with up/down paging, and lets the user send a greeting or skip to
 * MainActivity. Network callbacks never touch views directly; they post numbered messages to
 * RecommendHandler, which shows or hides the spinner, refreshes the page, shows toasts and leaves
 * the screen. recommendList holds every result, while pageList holds the slice that AvatarAdapter
 * draws for the current pageIndex. Creating the screen also stamps the recommend time, may bind
 * the push client id to the account, opens the local database and clears the cache.
 */
package cn.norbero.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.TipTypeRequest;
import api.TipTypeResponse;

import http.AccountLoginRequest;
import cn.norbero.http.HttpResponse;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpRequest.RequestListener;
import net.SayHiRequest;
import net.UserGuideRequest;
import net.UserGuideResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.db.Contact;
import cn.norbero.db.CacheCleaner;
import cn.norbero.db.RecommendInfo;
import cn.norbero.ui.widget.TipDialog;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log.Logger;

import util.AgeFormatter;
import cn.norbero.util.CircleTransform;

public class InitRecommendAct extends BaseAct implements View.OnClickListener {

	private TipDialog tipDialog;
	private ProgressBar loadingBar;
	private GridView gridView;
	private UserGuideRequest userGuideRequest;
	private SayHiRequest sayHiRequest;
	private AvatarAdapter avatarAdapter;

	/**
	 * Grows by appending each successful guide response; paging indexes into it and never removes
	 * entries.
	 */
	private ArrayList<RecommendInfo> recommendList = new ArrayList<RecommendInfo>();
	/**
	 * Refilled by showCurrentPage with at most columns * rows entries; AvatarAdapter reads only
	 * this list.
	 */
	private ArrayList<RecommendInfo> pageList = new ArrayList<RecommendInfo>();
	private int cursor = 0;
	private Button helloButton = null;
	private Button upPageButton;
	private Button downPageButton;
	private Button tipButton;
	/**
	 * With three columns and three rows, one page holds 9 users, and every page calculation
	 * multiplies these two.
	 */
	private int columns = 3;
	private int rows = 3;
	/**
	 * Zero-based; onClick keeps it between 0 and the last page before showCurrentPage slices with
	 * it.
	 */
	private int pageIndex = 0;
	/**
	 * Taken from the guide response and sent back unchanged as a parameter of each greeting
	 * request.
	 */
	private String recommendInfo;

	private AccountLoginRequest pushRegisterRequest;

	private TipTypeRequest tipTypeRequest;
	private String sessionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_initrcm);
		initStatusBar();
		AppSettings settings = AppSettings.getInstance();
		// Stored before registerPush runs, so the expiry check there reads this fresh timestamp.
		settings.setRecommendTime(System.currentTimeMillis());

		// Created on the UI thread, so this handler runs its messages on that thread's looper; the
		// request callbacks depend on this to update views.
		handler = new RecommendHandler();
		loadingBar = (ProgressBar) findViewById(R.id.user_guide_pb_loading);
		gridView = (GridView) findViewById(R.id.user_guide_gv);
		avatarAdapter = new AvatarAdapter(this);

		tipButton = (Button) findViewById(R.id.btn_tip);
		tipButton.setOnClickListener(this);

		upPageButton = (Button) findViewById(R.id.up_page_btn);
		downPageButton = (Button) findViewById(R.id.down_page_btn);

		upPageButton.setOnClickListener(this);
		downPageButton.setOnClickListener(this);

		helloButton = (Button) findViewById(R.id.user_guide_btn_hello);
		helloButton.setOnClickListener(this);

		requestUserGuide();
		// Message 8 sets the paging buttons for page 0 before any data arrives.
		handler.sendEmptyMessage(8);
		// 绑定推送注册ID
		registerPush();

		// 初始化本地数据库
		Contact.init(this);

		// 清理缓存
		CacheCleaner.clean(this);
	}
	private void initStatusBar(){
		// The ll_bar spacer is shown and sized to the status bar only from KitKat on; on older
		// versions it keeps its layout visibility.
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
	/**
	 * Reads the height through reflection on the platform's internal dimen class. If any step
	 * throws, it returns 0 and the spacer collapses to zero height.
	 */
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
	private void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 发请求获取推荐用户列表
	 */
	private void requestUserGuide() {
		// Message 4 shows the spinner. An earlier guide request still in flight is cancelled so
		// that only one response can append to recommendList.
		handler.sendEmptyMessage(4);

		if (userGuideRequest != null) {
			userGuideRequest.cancel();
		}
		userGuideRequest = new UserGuideRequest(this);
		userGuideRequest.setListener(new RequestListener() {

			@Override
			public void onResponse(HttpRequest request) {
				// Message 5 hides the spinner on every outcome before the result is handled.
				handler.sendEmptyMessage(5);
				UserGuideResponse resp = (UserGuideResponse) request.getResponse();
				if (resp.getCode() == HttpURLConnection.HTTP_OK) {
					List<RecommendInfo> list = resp.getRecommendList();
					// A new RecommendInfo serves as the comparator, so the list is sorted before
					// it is appended.
					Collections.sort(list, new RecommendInfo());
					recommendInfo = resp.getRecommendInfo();
					if (list != null && list.size() > 0) {
						recommendList.addAll(list);
						// Message 0 shows the first page; an empty list (message 2) or a non-200
						// code (message 3) leads to MainActivity with a toast.
						handler.sendEmptyMessage(0);

					} else {
						Logger.debug("InitRecommendAct", "onResponse userguide data empty");
						handler.sendEmptyMessage(2);
					}
				} else {
					Logger.debug("InitRecommendAct", "onResponse userguide update commend info [failed]");
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onResponseError(HttpRequest request) {
				Logger.debug("InitRecommendAct", "onResponseError userguide");
				handler.sendEmptyMessage(5);
				Logger.debug("InitRecommendAct", "update commend info [failed]");
				handler.sendEmptyMessage(3);
			}
		});
		userGuideRequest.start();
	}

	/**
	 * 发送打招呼请求
	 * @param isTip true 点击hello，false点击tip
	 */
	private void requestSayHi(final boolean isTip) {
		// Cancelling the previous greeting means only the latest one's result reaches the handler
		// as message 6 or 7.
		if (sayHiRequest != null) {
			sayHiRequest.cancel();
		}
		handler.sendEmptyMessage(4);

		sayHiRequest = new SayHiRequest(this);
		sayHiRequest.setParams(recommendInfo, isTip);
		sayHiRequest.setListener(new RequestListener() {

			@Override
			public void onResponse(HttpRequest request) {
				Logger.debug("InitRecommendAct", "request.getResponse().getResultProto(): " + request.getResponse().getCode());

				if (request.getResponse().getCode() == HttpURLConnection.HTTP_OK) {
					handler.sendEmptyMessage(6);
				} else {
					handler.sendEmptyMessage(7);
				}
			}

			@Override
			public void onResponseError(HttpRequest request) {
				Logger.debug("InitRecommendAct", "mSendReq onResponseError [failed]");
				handler.sendEmptyMessage(7);
			}
		});
		sayHiRequest.start();
	}

	/**
	 * 计算页数
	 * @param list 全部数据列表
	 * @return 总页数
	 */
	private int countPages(List<RecommendInfo> list) {
		// Rounds up. For example, 10 users with 9 per page give 10 % 9 = 1, so 10 / 9 + 1 = 2
		// pages. An empty or null list gives 0.
		int pageCount = 0;
		if (list == null || list.size() == 0) {
			return pageCount;
		}
		int listCount = list.size();
		if (listCount % (columns * rows) == 0) {
			pageCount = listCount / (columns * rows);
		} else {
			pageCount = listCount / (columns * rows) + 1;
		}
		return pageCount;
	}

	/**
	 * 显示当前页数据
	 */
	public void showCurrentPage() {
		if (recommendList == null || recommendList.size() == 0) {
			return;
		}
		if (pageList.size() > 0) {
			pageList.clear();
		}

		// The end index is capped at the list size. For example, with 10 users on pageIndex 1,
		// subList(9, min(18, 10)) yields one user.
		pageList.addAll(recommendList.subList(columns * rows * pageIndex,
				(columns * rows * (pageIndex + 1) > recommendList.size()) ? recommendList.size()
						: columns * rows * (pageIndex + 1)));
		if (gridView != null) {
			// The adapter is set again on each page change, then notified, so the grid rebuilds
			// from the new pageList.
			gridView.setAdapter(avatarAdapter);
			avatarAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_tip) {
			// The greeting goes out with isTip false, and the activity finishes right away; its
			// answer is not waited for.
			requestSayHi(false);
			goToMain();
			Logger.logEvent(this, "group_close");
		} else if (v.getId() == R.id.user_guide_btn_hello) {
			helloButton.setEnabled(false);
			requestSayHi(true);
			Logger.logEvent(this, "group_hi");
		} else if (v.getId() == R.id.up_page_btn) {
			// Page 0 stays at 0. Message 8 then updates the buttons for the new index.
			if (pageIndex > 0)
				pageIndex--;
			else
				pageIndex = 0;
			handler.sendEmptyMessage(8);
			showCurrentPage();
		} else if (v.getId() == R.id.down_page_btn) {
			// 不超过最后一页
			if (countPages(recommendList) - 1 > pageIndex)
				pageIndex++;
			else
				pageIndex = Math.max(countPages(recommendList) - 1, 0);
			handler.sendEmptyMessage(8);
			showCurrentPage();
		}
	}

	/**
	 * 更新上一页下一页按钮
	 */
	private void updatePageButtons() {
		// The branches are checked in order, so page 0 always takes the first branch, whatever the
		// page count. Only the middle branch sets both texts back to black.
		int pageCount = countPages(recommendList);
		if (pageIndex <= 0) {
			upPageButton.setTextColor(getResources().getColor(R.color.defriend));
			upPageButton.setClickable(false);
			downPageButton.setClickable(true);
		} else if (pageIndex == pageCount - 1) {
			upPageButton.setClickable(true);
			downPageButton.setClickable(false);
			downPageButton.setTextColor(getResources().getColor(R.color.defriend));
		} else {
			upPageButton.setTextColor(getResources().getColor(R.color.black));
			downPageButton.setTextColor(getResources().getColor(R.color.black));
			upPageButton.setClickable(true);
			downPageButton.setClickable(true);
		}
	}

	@Override
	public void onBackPressed() {
		goToMain();
	}

	/**
	 * 去Main页面
	 */
	private void goToMain() {
		hideLoading();
		// If MainActivity is already alive, its first tab is selected before it is brought up. finish()
		// removes this screen from the back stack.
		if (MainActivity.instance != null) {
			MainActivity.instance.setCurrentTab(0);
		}
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}

    /**
     * 显示领取推荐用户提示对话框
     */
    private void showTipDialog() {
        // Only a positive choice acts: it records whether the chosen type is 1 as the free-trial
        // flag, then sends that type to the server.
        tipDialog = new TipDialog(this, R.style.GiftDialog,
                "红娘推荐服务现在免费了！", "    " + getResources().getString(R.string.marker_msg) + "    "
                + getResources().getString(R.string.marker_msg2) + "    "
                + getResources().getString(R.string.marker_msg3), "确定", "接受一对一免费推荐服务", true, true,
				new TipDialog.OnChoiceListener() {

                    @Override
                    public void onChoice(boolean isPositive, int type) {
                        if (isPositive) {
                            AppSettings.getInstance().setFreeTrial(type == 1);
                            requestTipType(type);

                        }
                    }
                });
        tipDialog.show();
    }

    /**
     * 更新用户的免费领取用户类型
     */
    private void requestTipType(int type) {
        // The type is passed through a static field on TipTypeRequest, set after the new request
        // is created and before it starts.
        if (tipTypeRequest != null) {
            tipTypeRequest.cancel();
            tipTypeRequest = null;
        }
        tipTypeRequest = new TipTypeRequest(this);
        TipTypeRequest.tipType = type;
        tipTypeRequest.setListener(new RequestListener() {

            @Override
            public void onResponse(HttpRequest request) {
                TipTypeResponse resp = (TipTypeResponse) request.getResponse();
                if (resp.getCode() == HttpURLConnection.HTTP_OK) {
                    sessionId = resp.getSessionId();
                    AppSettings.getInstance().setSessionId(sessionId);
                    // Message 9 dismisses the tip dialog, but only after a 200 response.
                    handler.sendEmptyMessage(9);
                }
            }

            // Errors are ignored, so the dialog stays open.
            @Override
            public void onResponseError(HttpRequest request) {
            }
        });
        tipTypeRequest.start();
    }

	/**
	 * 向服务端绑定推送Registration Id
	 */
	private void registerPush() {
		AppSettings settings = AppSettings.getInstance();
		long timesMills = settings.getRecommendTime();
		// Binding is skipped only when all three hold: already bound, bound under the current
		// versionCode, and AgeFormatter.isExpired reports true for the recommend time stored in
		// onCreate.
		if (AppSettings.getInstance().isPushBound() && AppSettings.getInstance().getPushVersion() == AppConfig.versionCode && AgeFormatter.isExpired(timesMills)) {
			return;
		}
		// Without a client id there is nothing to bind, so no request is made.
		if (TextUtils.isEmpty(BaseApplication.clientId)) {
			return;
		}
		if (pushRegisterRequest != null) {
			pushRegisterRequest.cancel();
		}
		pushRegisterRequest = new AccountLoginRequest(this);
		// The account value goes through a static field on AccountLoginRequest.
		AccountLoginRequest.account = BaseApplication.clientId;

		pushRegisterRequest.setListener(new RequestListener() {

			@Override
			public void onResponse(HttpRequest request) {
				HttpResponse resp = request.getResponse();
				if (resp.getCode() == HttpURLConnection.HTTP_OK) {
					// Records the bound flag, the version it was bound under, and the bind time,
					// which the check at the top reads on later launches.
					AppSettings.getInstance().setPushBound(true);
					AppSettings.getInstance().setPushVersion(AppConfig.versionCode);
					AppSettings.getInstance().setPushTime(System.currentTimeMillis());
					// RecommendHandler has no case for 10 or 11, so these messages reach default
					// and do nothing.
					handler.sendEmptyMessage(10);
					Logger.info("InitRecommendAct", "[MyReceiver] 请求服务器绑定Registration Id : " + BaseApplication.clientId);
				} else {
					Message msg = new Message();
					msg.what = 11;
					// The failing HTTP code travels in arg1. The network-error path sends 11 with
					// no code.
					msg.arg1 = resp.getCode();
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onResponseError(HttpRequest request) {
				handler.sendEmptyMessage(11);
			}
		});
		pushRegisterRequest.start();
	}

	/**
	 * Message codes: 0/1 show the loaded page, 2 no users, 3 load failure, 4/5 show/hide spinner,
	 * 6/7 greeting success/failure, 8 update paging buttons, 9 dismiss tip dialog.
	 */
	private class RecommendHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// A screen that has left takes no more answers: a late greeting or recommend list would
			// show its dialogs or open the main screen a second time.
			if (isFinishing() || destroyed) {
				return;
			}
			switch (msg.what) {
			case 0:
			case 1:
				if (recommendList == null) {
					goToMain();
				} else {
					AppSettings settings = AppSettings.getInstance();
					// The tip dialog appears only when the stored tip flag is exactly "1"; the
					// page is shown either way.
					if (settings.getTipFlag().equals("1")) {
						showTipDialog();
					}
					showCurrentPage();
					helloButton.setEnabled(true);
				}
				break;
			case 2:
				helloButton.setEnabled(false);
				showToast("今天没有推荐用户呦！");
				goToMain();
				break;
			case 3:
				helloButton.setEnabled(false);
				showToast("获取推荐用户信息失败！");
				goToMain();
				break;
			case 4:
				showLoading();
				break;
			case 5:
				hideLoading();
				break;
			case 6:
				hideLoading();
				showToast("打招呼成功，等待回复。");
				helloButton.setEnabled(true);
				// After a successful greeting the toast gets one second on screen before goToMain
				// leaves.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						goToMain();
					}
				}, 1000);
				break;
			case 7:
				hideLoading();
				showToast("打招呼失败。");
				helloButton.setEnabled(true);
				break;
			case 8:
				updatePageButtons();
				break;
                case 9:
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Draws pageList, not recommendList, so it shows only the current page; getItem and getItemId
     * both return the position.
     */
    private class AvatarAdapter extends BaseAdapter {

        private int avatarSize;
        private LayoutInflater inflater;
        private Context context;

        public AvatarAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            // Each avatar is one fifth of the screen width, for example 216 px on a 1080 px wide
            // screen.
            avatarSize = (int)(screenWidth*4.0/20.0);
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled convertView is reused as is; every field is set again below, so no
				// stale content remains.
				convertView = inflater.inflate(R.layout.act_initrcd_item, null);
			}
			RecommendInfo info = pageList.get(position);
			ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.initrcd_item_avatar);
			TextView tv_height = (TextView) convertView.findViewById(R.id.initrcm_item_height);
			TextView tv_age = (TextView) convertView.findViewById(R.id.initrcm_item_age);
			// Missing age or height is written into the RecommendInfo itself, so the same object
			// in recommendList keeps the default afterwards. The defaults depend on AppConfig.sex
			// being 0.
			if (TextUtils.isEmpty(info.age)) {
				if (AppConfig.sex == 0) {
					info.age = "25";
				} else {
					info.age = "20";
				}
			}
			if (TextUtils.isEmpty(info.height)) {
				if (AppConfig.sex == 0) {
					info.height = "175";
				} else {
					info.height = "160";
				}
			}
			tv_age.setText(info.age + "岁");
			tv_height.setText(info.height + "cm");
			// 设置默认头像
			int defaultAvatar;
			if (AppConfig.sex == 0) {
				defaultAvatar = R.drawable.defaultavatar_man;
			} else {
				defaultAvatar = R.drawable.defaultavatar_women;
			}
			// Both branches go through the circle transform and the same size, so a user without a
			// URL looks the same as the placeholder.
			if (!TextUtils.isEmpty(info.avatarUrl)) {
				Picasso.with(context).load(info.avatarUrl).transform(new CircleTransform()).placeholder(defaultAvatar).resize(avatarSize, avatarSize).centerCrop().into(iv_avatar);
			} else {
				Picasso.with(context).load(defaultAvatar).transform(new CircleTransform()).placeholder(defaultAvatar).resize(avatarSize, avatarSize).centerCrop().into(iv_avatar);
			}
			convertView.setTag(position);
			return convertView;
		}

	}
}
