package cn.norbero.task.pay;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Pays a product with a phone card: product, card type (p2c 1001 China Mobile, 1002 China
 * Unicom), card value, serial number and password go to the server, which answers whether the card
 * paid.
 */
public class PayTask extends HttpRequest {
	private int productId;
	private int p2c;
	private int amount;
	private String serial;
	private String password;

	public PayTask(Context context) {
		super(context);
	}

	public void setCardInfo(int productId, int p2c, int amount, String serial, String password) {
		this.productId = productId;
		this.p2c = p2c;
		this.amount = amount;
		this.serial = serial;
		this.password = password;
	}

	@Override
	protected String getCall() {
		return "cardPay";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("productId", "" + productId));
		params.add(new BasicNameValuePair("p2c", "" + p2c));
		params.add(new BasicNameValuePair("amount", "" + amount));
		params.add(new BasicNameValuePair("sn", serial));
		params.add(new BasicNameValuePair("pwd", password));
	}
}
