package c;

import cn.norbero.http.HttpResponse;

import org.json.JSONObject;

/**
 * The new account: its uid (-9999999 when none came), when it signed up (ms) and its area code.
 */
public class SignUpResponse extends HttpResponse {
	private JSONObject fields() {
		return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
	}

	public int getUid() {
		return fields().optInt("uid", -9999999);
	}

	public long getSignUpTime() {
		return fields().optLong("signUpTime");
	}

	public String getAreaName() {
		return fields().optString("areaName");
	}
}
