/*
 * Turns the data array of the match list into BriefInfo entries.
 */
package request;

import cn.norbero.ds.BriefInfo;
import cn.norbero.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of matched users as BriefInfo: vip 2 for a member, sex 1 male, 0 female.
 */
public class ListResponse extends HttpResponse {

	public ArrayList<BriefInfo> getList() {
		ArrayList<BriefInfo> infos = new ArrayList<BriefInfo>();
		// Data that is not a JSON array gives an empty list.
		JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			BriefInfo info = new BriefInfo();
			info.uid = o.optInt("uid");
			info.no = o.optInt("no");
			info.nickname = o.optString("nick");
			info.avatar = o.optString("avatar");
			info.age = o.optInt("age");
			info.height = o.optInt("height");
			// Only 1 stays 1; any other value, or a missing one, becomes 0.
			info.sex = o.optInt("sex") == 1 ? 1 : 0;
			info.city = o.optInt("city");
			// Integer division drops the city part. For example, city 440300 gives province
			// 440000.
			info.province = info.city / 10000 * 10000;
			// true becomes 2 and false becomes 0.
			info.vip = o.optBoolean("vip") ? 2 : 0;
			infos.add(info);
		}
		return infos;
	}
}
