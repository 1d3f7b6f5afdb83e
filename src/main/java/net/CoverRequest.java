package net;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Fetches the launch cover: its picture and what a tap on it opens.
 */
public class CoverRequest extends HttpRequest {
	public CoverRequest(Context context) {
		super(context);
		response = new CoverResponse();
	}

	@Override
	protected String getCall() {
		return "getCover";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
	}
}
