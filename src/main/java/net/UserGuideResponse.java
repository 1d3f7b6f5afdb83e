/*
 * Reads the reply of the first-start user guide: the recommended users as RecommendInfo entries,
 * and the token that SayHiRequest sends to greet them.
 */
package net;

import cn.norbero.db.RecommendInfo;
import cn.norbero.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended users, and the token that greets them all (SayHiRequest).
 */
public class UserGuideResponse extends HttpResponse {
	/**
	 * Builds a new list on each call, copying only age, height and avatarUrl of each entry; it is
	 * empty when data is not a JSON object or has no recommendList array.
	 */
	public List<RecommendInfo> getRecommendList() {
		List<RecommendInfo> list = new ArrayList<RecommendInfo>();
		JSONArray users = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("recommendList") : null;
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			RecommendInfo info = new RecommendInfo();
			info.age = user.optString("age");
			info.height = user.optString("height");
			info.avatarUrl = user.optString("avatarUrl");
			list.add(info);
		}
		return list;
	}

	/**
	 * Gives null when data is not a JSON object, and "" when the recommendInfo key is absent.
	 */
	public String getRecommendInfo() {
		return data instanceof JSONObject ? ((JSONObject) data).optString("recommendInfo") : null;
	}
}
