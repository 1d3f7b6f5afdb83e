/*
 * Sends a getPersonInfos call whose single uids parameter is the ids joined by commas, so {3, 17}
 * gives "3,17". setUids clears the ids from any earlier call, and addParams reads the ids when it
 * runs. The constructor sets UserListResponse as the parser.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the profiles of the given users (UserListResponse).
 */
public class FavorInfoLoader extends HttpRequest {
	private final List<String> uids = new ArrayList<String>();

	public FavorInfoLoader(Context context) {
		super(context);
		response = new UserListResponse();
	}

	public void setUids(int[] uids) {
		this.uids.clear();
		for (int uid : uids) {
			this.uids.add("" + uid);
		}
	}

	@Override
	protected String getCall() {
		return "getPersonInfos";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uids", TextUtils.join(",", uids)));
	}
}
