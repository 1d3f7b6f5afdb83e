package http;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Binds a phone (type "mobile") to the signed-in user by its SMS code, taking it from the account
 * that had it.
 */
public class BindPhoneRequest extends HttpRequest {
	private String type;
	private String phone;
	private String code;

	public BindPhoneRequest(Context context) {
		super(context);
	}

	public void setParams(String type, String phone, String code) {
		this.type = type;
		this.phone = phone;
		this.code = code;
	}

	@Override
	protected String getCall() {
		return "bindMobile";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
	}
}
