package http;

import cn.norbero.ds.UserInfo;
import cn.norbero.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's profile (getUserInfo) or the server's settings (getConfig).
 */
public class UserInfoResponse extends HttpResponse {
	/** The profile; vip and wmail (the mail service) are 2 when the user has them. */
	public UserInfo getUserInfo() {
		if (!(data instanceof JSONObject)) {
			return null;
		}
		JSONObject person = (JSONObject) data;
		UserInfo info = new UserInfo(person.optInt("uid"));
		info.nickname = person.optString("nick");
		info.vip = person.optBoolean("vip") ? 2 : 0;
		JSONArray member = person.optJSONArray("member");
		for (int i = 0; member != null && i < member.length(); i++) {
			if ("msg".equals(member.optJSONObject(i).optString("tp"))) {
				info.wmail = 2;
			}
		}
		return info;
	}

	/** The settings as a JSON object's text (AppSettings.setRemoteConfig). */
	public String getConfig() {
		return data == null ? null : data.toString();
	}
}
