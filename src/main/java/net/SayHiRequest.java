package net;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Greets the recommended users named by the token of a UserGuideResponse; tip tells whether the
 * user pressed hello (true) or the tip button (false).
 */
public class SayHiRequest extends HttpRequest {
	private String uids;
	private boolean tip;

	public SayHiRequest(Context context) {
		super(context);
	}

	public void setParams(String recommendInfo, boolean isTip) {
		uids = recommendInfo;
		tip = isTip;
	}

	@Override
	protected String getCall() {
		return "sayHi";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uids", uids));
		params.add(new BasicNameValuePair("tip", String.valueOf(tip)));
	}
}
