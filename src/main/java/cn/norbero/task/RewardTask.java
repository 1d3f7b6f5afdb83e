package cn.norbero.task;

import android.content.Context;

import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * Claims the free gold of a task (2 ID card, 3 real name, 4 education, 5 avatar, 6 profile, 7 photos);
 * the server answers the user's gold after it.
 */
public class RewardTask extends HttpRequest {
	private int rewardId;

	public RewardTask(Context context) {
		super(context);
		response = new RewardResponse();
	}

	public void setRewardId(int rewardId) {
		this.rewardId = rewardId;
	}

	@Override
	protected String getCall() {
		return "getReward";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("id", "" + rewardId));
	}

	public static class RewardResponse extends HttpResponse {
		public int getGold() {
			return data instanceof JSONObject ? ((JSONObject) data).optInt("gold") : 0;
		}
	}
}
