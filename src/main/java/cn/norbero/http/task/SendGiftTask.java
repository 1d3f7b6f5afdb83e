package cn.norbero.http.task;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Sends a gift (db.GiftDao) to a star, paid in gold; the server refuses it without enough gold.
 */
public class SendGiftTask extends HttpRequest {
	private int target;
	private int giftId;

	public SendGiftTask(Context context) {
		super(context);
	}

	public void setGift(int target, int giftId) {
		this.target = target;
		this.giftId = giftId;
	}

	@Override
	protected String getCall() {
		return "sendStarGift";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("target", String.valueOf(target)));
		params.add(new BasicNameValuePair("giftId", String.valueOf(giftId)));
	}
}
