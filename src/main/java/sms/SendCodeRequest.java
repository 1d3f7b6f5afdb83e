package sms;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Sends an SMS code to phone (codeType 5: to bind it); the answer names the account the phone
 * belongs to, if any.
 */
public class SendCodeRequest extends HttpRequest {
	public String phone;
	public int channel;
	public int codeType;

	public SendCodeRequest(Context context) {
		super(context);
		response = new SendCodeResponse();
	}

	@Override
	protected String getCall() {
		return "getCodeMsgNum";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("channel", String.valueOf(channel)));
		params.add(new BasicNameValuePair("codeType", String.valueOf(codeType)));
	}
}
