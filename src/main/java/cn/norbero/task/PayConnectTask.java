/*
 * Sends the payConnect call with the product id given to setProductId, as a decimal string, and
 * reads the new order's four fields from the reply through ConnectResponse. Those fields have the
 * same names that AlipayOrderTask sends.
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
 * Opens an Alipay order for a product: the server records it and answers its number, subject,
 * notify URL and body.
 */
public class PayConnectTask extends HttpRequest {
	private int productId;

	public PayConnectTask(Context context) {
		super(context);
		response = new ConnectResponse();
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	@Override
	protected String getCall() {
		return "payConnect";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("productId", "" + productId));
	}

	public static class ConnectResponse extends HttpResponse {
		/**
		 * Gives null when data is not a JSON object, and an empty string when data is an object
		 * without the named field, so callers can tell the two cases apart.
		 */
		private String field(String name) {
			return data instanceof JSONObject ? ((JSONObject) data).optString(name) : null;
		}

		public String getOrderNo() {
			return field("orderNo");
		}

		public String getSubject() {
			return field("subject");
		}

		public String getNotifyUrl() {
			return field("notifyUrl");
		}

		public String getBody() {
			return field("body");
		}
	}
}
