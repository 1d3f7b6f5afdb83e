package http;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Fetches the profile of setUid's user or, when requestType is 1 as the request starts, the
 * server's settings for the signed-in user. requestType holds for that one start.
 */
public class UserInfoRequest extends HttpRequest {
	public static int requestType;
	private int uid;

	public UserInfoRequest(Context context) {
		super(context);
		response = new UserInfoResponse();
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	protected String getCall() {
		int type = requestType;
		requestType = 0;
		return type == 1 ? "getConfig" : "getUserInfo";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
	}
}
