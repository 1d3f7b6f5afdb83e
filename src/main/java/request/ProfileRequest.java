/*
 * Sends the saved userId from PrefCache as uid. When none is saved, uid is sent as an empty
 * string.
 */
package request;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

import prefs.PrefCache;

/**
 * Reads the signed-in user's profile (ProfileResult).
 */
public class ProfileRequest extends HttpRequest {
	public ProfileRequest(Context context) {
		super(context);
		response = new ProfileResult();
	}

	@Override
	protected String getCall() {
		return "getUserInfo";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		// A new builder is passed each time, so the result holds only the cached value or "".
		params.add(new BasicNameValuePair("uid", PrefCache.getString("userId", new StringBuilder(), "")));
	}
}
