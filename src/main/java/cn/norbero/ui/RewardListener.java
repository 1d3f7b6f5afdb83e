/*
 * Handles the server's answer to claiming gold reward rewardId. The request flag is reset on every
 * path; only a 200 answer records the claim and updates the gold.
 */
package cn.norbero.ui;

import cn.norbero.AppConfig;
import cn.norbero.http.HttpRequest;
import cn.norbero.task.RewardTask;

/**
 * 领取金币的结果：成功时记下已领取并显示新的金币数，否则说明原因
 */
class RewardListener implements HttpRequest.RequestListener {
	private final GoldFreeAct act;
	private final int rewardId;

	RewardListener(GoldFreeAct act, int rewardId) {
		this.act = act;
		this.rewardId = rewardId;
	}

	@Override
	public void onSuccess(HttpRequest request) {
		// Resetting first lets another claim start whatever the answer was.
		GoldFreeAct.resetRequesting(act);
		RewardTask.RewardResponse response = (RewardTask.RewardResponse) request.getResponse();
		if (response.getCode() == 200) {
			GoldFreeAct.markRewarded(act, rewardId);
			// The server's total replaces the local gold count instead of being added to it.
			AppConfig.gold = response.getGold();
			// This runs after markRewarded, so the refreshed views already show this reward as
			// claimed.
			act.refreshRewardViews();
			act.showToast("领取成功");
		} else {
			act.showToast(response.getMsg());
		}
	}

	@Override
	public void onFailure(HttpRequest request) {
		GoldFreeAct.resetRequesting(act);
		act.showToast("网络不给力，请稍后再试");
	}
}
