/*
 * Sends the alipayOrder call with the four order strings given to setOrderParams, and reads the
 * pay parameters from the reply through the nested OrderResponse. The four parameter names are the
 * same ones PayConnectTask.ConnectResponse reads from its reply.
 */
package cn.norbero.task;

import android.content.Context;

import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * Asks the server for the parameters that the Alipay client pays an order with.
 */
public class AlipayOrderTask extends HttpRequest {
	private String orderNo;
	private String subject;
	private String notifyUrl;
	private String body;

	public AlipayOrderTask(Context context) {
		super(context);
		response = new OrderResponse();
	}

	public void setOrderParams(String orderNo, String subject, String notifyUrl, String body) {
		this.orderNo = orderNo;
		this.subject = subject;
		this.notifyUrl = notifyUrl;
		this.body = body;
	}

	@Override
	protected String getCall() {
		return "alipayOrder";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("orderNo", orderNo));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("notifyUrl", notifyUrl));
		params.add(new BasicNameValuePair("body", body));
	}

	public static class OrderResponse extends HttpResponse {
		public String getPayParams() {
			// Checks the type of data first and gives null when data is not a JSON object. A
			// missing payParams still reads as an empty string.
			return data instanceof JSONObject ? ((JSONObject) data).optString("payParams") : null;
		}
	}
}
