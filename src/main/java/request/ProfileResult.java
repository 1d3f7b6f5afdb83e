package request;

import cn.norbero.http.HttpResponse;

import org.json.JSONObject;

/**
 * The reply to ProfileRequest.
 */
public class ProfileResult extends HttpResponse {
	/** The user's self-introduction, "" for none. */
	public String getFeeling() {
		return data instanceof JSONObject ? ((JSONObject) data).optString("feeling") : "";
	}
}
