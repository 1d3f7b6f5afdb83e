package api;

import cn.norbero.ds.RecommendItem;
import cn.norbero.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recommended users: uid and avatar of each.
 */
public class RecommendResponse extends HttpResponse {

	/** The list as the server sent it. */
	public String getContent() {
		return String.valueOf(data);
	}

	public ArrayList<RecommendItem> getItems() {
		ArrayList<RecommendItem> items = new ArrayList<RecommendItem>();
		JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			RecommendItem item = new RecommendItem();
			item.uid = o.optInt("uid");
			item.avatar = o.optString("avatar");
			items.add(item);
		}
		return items;
	}
}
