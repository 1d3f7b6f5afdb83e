package cn.norbero.task;

import android.content.Context;

import cn.norbero.ds.RegisterRequest;
import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Registers request's account name and password for the signed-in user; a name already taken is
 * refused.
 */
public class RegisterTask extends HttpRequest {
	public RegisterRequest request;

	public RegisterTask(Context context) {
		super(context);
	}

	@Override
	protected String getCall() {
		return "register";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("account", request.account));
		params.add(new BasicNameValuePair("password", request.password));
	}
}
