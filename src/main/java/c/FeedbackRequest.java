/*
 * Carries one message as the message parameter of a feedback call. addParams reads it when it
 * runs, so setMessage must come first; an unset message is added with a null value.
 */
package c;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Sends the user's feedback to the service account.
 */
public class FeedbackRequest extends HttpRequest {
	private String message;

	public FeedbackRequest(Context context) {
		super(context);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	protected String getCall() {
		return "feedback";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("message", message));
	}
}
