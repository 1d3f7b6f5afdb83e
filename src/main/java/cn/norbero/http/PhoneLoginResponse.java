package cn.norbero.http;

import org.json.JSONObject;

/**
 * The signed-in account: uid, gender (1 male, 0 female), sign-up date, session token and area code.
 */
public class PhoneLoginResponse extends HttpResponse {
	private JSONObject fields() {
		return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
	}

	public int getUid() {
		return fields().optInt("uid", -9999999);
	}

	public int getGender() {
		return fields().optInt("sex") == 1 ? 1 : 0;
	}

	public String getSignUpDate() {
		return fields().optString("signUpDate");
	}

	public String getToken() {
		return fields().optString("token");
	}

	public String getArea() {
		return fields().optString("area");
	}
}
