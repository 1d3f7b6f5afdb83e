package cn.norbero.http;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Signs in an account the server knows: type "mobile" (token the phone, code its SMS code), "qq" or
 * "wx" (token the open id). An unknown account is answered with code 201.
 */
public class PhoneLoginRequest extends HttpRequest {
	private String account;
	private String password;
	private String type;
	private String token;
	private String code;

	public PhoneLoginRequest(Context context) {
		super(context);
		response = new PhoneLoginResponse();
	}

	public void setParams(String account, String password, String type, String token, String code) {
		this.account = account;
		this.password = password;
		this.type = type;
		this.token = token;
		this.code = code;
	}

	@Override
	protected String getCall() {
		return "login";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		String[] fields = {"account", account, "password", password, "loginType", type, "token", token, "code", code};
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
			}
		}
	}
}
