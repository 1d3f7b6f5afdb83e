package http;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Binds the device's push client id (account) to the signed-in user on the server.
 */
public class AccountLoginRequest extends HttpRequest {
	public static String account;

	public AccountLoginRequest(Context context) {
		super(context);
	}

	@Override
	protected String getCall() {
		return "bindPush";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("clientId", account));
	}
}
