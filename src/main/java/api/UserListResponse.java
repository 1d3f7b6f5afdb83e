package api;

import cn.norbero.ds.UserInfo;
import cn.norbero.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Profiles as the server sends them, as UserInfo: vip 2 for a member, sex 1 male, 0 female, the
 * birthday the first day of the year of the age.
 */
public class UserListResponse extends HttpResponse {

	public ArrayList<UserInfo> getUsers() {
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			UserInfo user = new UserInfo(o.optInt("uid"));
			user.usertype = o.optInt("usertype");
			user.nickname = o.optString("nick");
			user.avatar = o.optString("avatar");
			user.sex = o.optInt("sex") == 1 ? 1 : 0;
			user.birthday = (Calendar.getInstance().get(Calendar.YEAR) - o.optInt("age")) + "-01-01";
			user.height = o.optInt("height");
			user.city = o.optInt("city");
			user.province = user.city / 10000 * 10000;
			user.vip = o.optBoolean("vip") ? 2 : 0;
			user.style = o.optString("style");
			users.add(user);
		}
		return users;
	}
}
