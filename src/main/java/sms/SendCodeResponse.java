package sms;

import cn.norbero.http.HttpResponse;

import org.json.JSONObject;

/**
 * The uid of the account the phone belongs to; -9999999 for none.
 */
public class SendCodeResponse extends HttpResponse {
	public int getUid() {
		return data instanceof JSONObject ? ((JSONObject) data).optInt("uid", -9999999) : -9999999;
	}
}
