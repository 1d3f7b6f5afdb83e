package net;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Fetches the users recommended to the signed-in user at the first start.
 */
public class UserGuideRequest extends HttpRequest {
	public UserGuideRequest(Context context) {
		super(context);
		response = new UserGuideResponse();
	}

	@Override
	protected String getCall() {
		return "userGuide";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
	}
}
