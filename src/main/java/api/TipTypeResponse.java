package api;

import cn.norbero.http.HttpResponse;

import org.json.JSONObject;

/**
 * The session of the matchmaker service the user took.
 */
public class TipTypeResponse extends HttpResponse {
	public String getSessionId() {
		return data instanceof JSONObject ? ((JSONObject) data).optString("sessionId") : null;
	}
}
