/*
 * Reports a tap on the launch cover, sending the token set beforehand as the adClick call's only
 * parameter.
 */
package net;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Reports a tap on the launch cover named by its token.
 */
public class AdRequest extends HttpRequest {
	private String adToken;

	public AdRequest(Context context) {
		super(context);
	}

	/**
	 * Must be called before the request is sent, because addParams reads the field only at that
	 * point.
	 */
	public void setAdToken(String adToken) {
		this.adToken = adToken;
	}

	@Override
	protected String getCall() {
		return "adClick";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("adToken", adToken));
	}
}
