/*
 * Lists the free-gold tasks (avatar, photos, profile details, education, ID card and real-name
 * authentication) and lets the user claim each reward once. onResume loads the local picture list,
 * and refreshRewardViews then marks each task whose condition is met as claimable or claimed,
 * using flags in AppState. A click opens the screen that completes the task, shows a toast, or
 * calls requestReward, which starts a RewardTask with the item id. markRewarded and
 * resetRequesting are static helpers that set the claimed flag and clear the in-flight marker for
 * a given activity.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.AppState;
import cn.norbero.R;
import cn.norbero.db.PictureInfo;
import cn.norbero.db.PictureTable;
import cn.norbero.task.RewardTask;
import cn.norbero.ui.me.AuthAct;
import cn.norbero.ui.me.MyInfoAct;

import java.util.ArrayList;

public class GoldFreeAct extends BaseAct implements View.OnClickListener {

	/**
	 * AppState singleton holding the per-item claimed flags that refreshRewardViews and the click
	 * handlers read.
	 */
	AppState rewardState;// 领取金币标记
	private TextView title;
	private TextView titleStatus;// 头像领取状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_get_rewards);
		eventHandler = new EventHandler(this, (byte) 0);
		rewardState = AppState.getInstance();

		findViewById(R.id.ui_head_back).setOnClickListener(this);
		findViewById(R.id.ui_idcard_auth).setOnClickListener(this);
		findViewById(R.id.ui_show_tip).setOnClickListener(this);
		findViewById(R.id.ui_complete_details).setOnClickListener(this);
		findViewById(R.id.ui_upload_photos).setOnClickListener(this);
		findViewById(R.id.ui_real_name).setOnClickListener(this);
		findViewById(R.id.ui_edu_auth).setOnClickListener(this);

		title = (TextView) findViewById(R.id.ui_head_title);
		title.setText("免费领金币");

		// 头像领取状态
		titleStatus = (TextView) findViewById(R.id.ui_head_status);

	}

	/** 刷新标记中图片个数 */
	private int photoCount;
	/**
	 * Picture records from PictureTable, reloaded on every onResume; claimPhotoReward reads its
	 * first three entries, so it relies on photoCount being computed from this same list.
	 */
	private ArrayList lis;

	@Override
	protected void onResume() {
		super.onResume();
		// 图片个数
		lis = PictureTable.query(this);
		photoCount = lis.size();

		refreshRewardViews();
	}

	/**
	 * Each block changes its status view only when that task's condition holds; otherwise the view
	 * keeps its layout defaults. A claimed item shows "已领取" in black on a transparent background,
	 * and an unclaimed one shows "领取".
	 */
	final void refreshRewardViews() {
		TextView totalTextView = (TextView) findViewById(2131493118);
		totalTextView.setText("我的金币 " + AppConfig.gold);

		// 头像领取
		if (AppConfig.hasAvatar()) {
			if (rewardState.isAvatarRewarded()) {
				titleStatus.setText("已领取");
				titleStatus.setTextColor(0xFF000000);
				titleStatus.setBackgroundColor(Color.TRANSPARENT);
			} else {
				titleStatus.setText("领取");
			}
		}

		// 图片领取
		if (photoCount >= 3) {
			// Reached only from three stored pictures upward, the same threshold claimPhotoReward
			// uses.
			TextView photo = (TextView) findViewById(R.id.ui_upload_photos_status);
			if (rewardState.isPhotoRewarded()) {
				photo.setText("已领取");
				photo.setTextColor(0xFF000000);
				photo.setBackgroundColor(Color.TRANSPARENT);
			} else {
				photo.setText("领取");
			}
		}

		// 完善资料领取
		if (!AppConfig.isDetailIncomplete()) {
			TextView detail = (TextView) findViewById(R.id.ui_complete_details_status);
			if (rewardState.isDetailRewarded()) {
				detail.setText("已领取");
				detail.setTextColor(0xFF000000);
				detail.setBackgroundColor(Color.TRANSPARENT);
			} else {
				detail.setText("领取");
			}
		}

		// 学历认证
		if (AppConfig.eduAuthState == 3) {
			// Education and real-name count as done at state 3, while the ID card counts at state
			// 1, matching the values their click branches act on.
			TextView edu = (TextView) findViewById(R.id.ui_edu_auth_status);
			if (rewardState.isEduRewarded()) {
				edu.setText("已领取");
				edu.setTextColor(0xFF000000);
				edu.setBackgroundColor(Color.TRANSPARENT);
			} else {
				edu.setText("领取");
			}
		}

		// 身份证认证
		if (AppConfig.idCardAuthState == 1) {
			TextView idcard = (TextView) findViewById(R.id.ui_idcard_auth_status);
			if (rewardState.isIdCardRewarded()) {
				idcard.setText("已领取");
				idcard.setTextColor(0xFF000000);
				idcard.setBackgroundColor(Color.TRANSPARENT);
			} else {
				idcard.setText("领取");
			}
		}
		// 实名认证
		if (AppConfig.realNameAuthState == 3) {
			TextView real = (TextView) findViewById(R.id.ui_real_name_status);
			if (rewardState.isRealNameRewarded()) {
				real.setText("已领取");
				real.setTextColor(0xFF000000);
				real.setBackgroundColor(Color.TRANSPARENT);
			} else {
				real.setText("领取");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_head_back:
			finish();
			break;// 返回
		case R.id.ui_show_tip:
			if (!AppConfig.hasAvatar()) {
				Intent intent = new Intent(this, AvatarManagerAct.class);
				startActivity(intent);
			} else {
				// An avatar URL that is set but not yet approved means it is under review, so no
				// reward is requested.
				boolean avatarChecking = (!AppConfig.avatarApproved && !TextUtils
						.isEmpty(AppConfig.avatarUrl));
				if (avatarChecking) {
					showToast("等待头像审核通过即可得到金币");
				} else if (!rewardState.isAvatarRewarded()) {
					requestReward(5);
				} else {
					showToast("已经领取过了");
				}
			}
			break;// 上传头像
		case R.id.ui_idcard_auth:
			// For the ID card, state 0 opens AuthAct and state 1 claims the reward; any other
			// state does nothing.
			switch (AppConfig.idCardAuthState) {
			case 0:
				startActivity(new Intent(this, AuthAct.class));
				break;
			case 1:
				if (!rewardState.isIdCardRewarded()) {
					requestReward(2);
				} else {
					showToast("已经领取过了");
				}
				break;
			}
			break;// 身份证认证
		case R.id.ui_complete_details:
			if (AppConfig.isDetailIncomplete()) {
				Intent intent = new Intent(this, MyDetailAct.class);
				startActivity(intent);
			} else {
				if (!rewardState.isDetailRewarded()) {
					requestReward(6);// 完善资料
				} else {
					showToast("已经领取过了");
				}
			}
			break;// 完善资料
		case R.id.ui_edu_auth:// 学历认证
			dispatchAction(AppConfig.eduAuthState, CertificationEduAct.class,
					rewardState.isEduRewarded(), 4);
			break;
		case R.id.ui_real_name:// 实名认证
			dispatchAction(AppConfig.realNameAuthState,
					RealauthName.class, rewardState.isRealNameRewarded(), 3);
			break;
		case R.id.ui_upload_photos:// 上传图片
			claimPhotoReward();
			break;
		}
	}

	/**
	 * 根据操作类型分发动作 , 1:立即验证 2:审核中 3:点击领取
	 * 
	 * @param what
	 * @param nextAct
	 *            下一个activity
	 * @param haveAr
	 *            是否领取了奖励
	 * @param reqId
	 *            请求领取奖励的id
	 */
	private void dispatchAction(int what, Class nextAct, boolean haveAr,
			int reqId) {
		// Example: eduAuthState 2 only shows the review toast; state 3 with haveAr false requests
		// reward 4; values other than 1 to 3 are ignored.
		switch (what) {
		case 1:
			Intent intent = new Intent(this, nextAct);
			startActivity(intent);
			break;
		case 2:
			showToast("等待审核通过即可得到金币");
			break;
		case 3:
			// 点击领取
			if (!haveAr) {
				requestReward(reqId);
			} else {
				showToast("已经领取过了");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理上传图片
	 */
	private void claimPhotoReward() {
		if (rewardState.isPhotoRewarded()) {
			showToast("已经领取过了");
		} else {
			// 上传图片
			if (photoCount >= 3) {
				// 检查三个标记是否都审核通过 如果审核通过领取 否则提示审核
				boolean validate = true;
				// Only the first three pictures are checked, and each must have checkState 2. With
				// states 2, 2, 1 the loop shows "图片审核中" at the third picture and no request is
				// sent.
				for (int i = 0; i < 3; i++) {
					PictureInfo pictureInfo = (PictureInfo) lis.get(i);
					if (pictureInfo.checkState != 2) {
						showToast("图片审核中");
						validate = false;
						break;
					}
				}
				if (validate) {
					// 请求领取
					requestReward(7);
				}
			} else {
				// 跳转到上传照片界面
				Intent intent = new Intent(this, MyInfoAct.class).putExtra("isClickAddPhoto", true);
				startActivity(intent);
			}
		}
	}

	EventHandler eventHandler;

	private RewardTask rewardTask;// 领取奖励
	/**
	 * True from requestReward until resetRequesting clears it; while it is set, further claim
	 * clicks return at once, so a second tap cannot start a parallel RewardTask.
	 */
	boolean rewardRequesting;

	/**
	 * 请求领取奖励
	 * 
	 * @param rewardId
	 *            领取具体项<br/>
	 *            2:身份证认证, 3:实名认证, 4:学历认证, 5:头像, 6:个人资料, 7:照片
	 */
	private void requestReward(int rewardId) {
		if (rewardRequesting) {
			return;
		}
		rewardTask = new RewardTask(this);
		rewardTask.setRewardId(rewardId);
		rewardRequesting = true;
		rewardTask.setListener(new RewardListener(this, rewardId));
		rewardTask.start();
	}

	/**
	 * 记录已领取的奖励项
	 */
	static void markRewarded(GoldFreeAct act, int rewardId) {
		// Ids follow the table in the requestReward comment; an unknown id changes nothing.
		switch (rewardId) {
		case 2:
			act.rewardState.setIdCardRewarded();
			break;
		case 3:
			act.rewardState.setRealNameRewarded();
			break;
		case 4:
			act.rewardState.setEduRewarded();
			break;
		case 5:
			act.rewardState.setAvatarRewarded();
			break;
		case 6:
			act.rewardState.setDetailRewarded();
			break;
		case 7:
			act.rewardState.setPhotoRewarded();
			break;
		default:
			break;
		}
	}

	/**
	 * 清除请求中标记
	 */
	static boolean resetRequesting(GoldFreeAct act) {
		// Always returns false; callers get only the side effect of clearing the flag.
		act.rewardRequesting = false;
		return false;
	}
}
