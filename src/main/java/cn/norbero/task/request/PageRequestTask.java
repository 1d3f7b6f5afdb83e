package cn.norbero.task.request;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Asks the server to reset the password of the account bound to phone (type 3); the new password
 * goes to that phone.
 */
public class PageRequestTask extends HttpRequest {
	public String phone;
	public int type;

	public PageRequestTask(Context context) {
		super(context);
	}

	@Override
	protected String getCall() {
		return "findPassword";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
	}
}
