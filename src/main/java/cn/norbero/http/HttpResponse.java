package cn.norbero.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to an HttpRequest: the HTTP status and the server's envelope {code, msg, data}. The
 * older version reads 200 as accepted: the server's code 0 is given as 200, any other code as sent.
 * A subclass reads the fields of its call from data.
 */
public class HttpResponse {
	private int statusCode;
	private int code;
	private String msg;
	protected Object data;

	void setContent(int statusCode, String content) throws JSONException {
		this.statusCode = statusCode;
		JSONObject envelope = new JSONObject(content);
		int code = envelope.getInt("code");
		this.code = code == 0 ? 200 : code;
		msg = envelope.optString("msg");
		data = envelope.opt("data");
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
