package request;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Likes a user (type 1). The server answers 201 when the user's likes of the day are used up.
 */
public class FollowRequest extends HttpRequest {
	private int uid;
	private int type;

	public FollowRequest(Context context) {
		super(context);
	}

	public void send(int uid, int type) {
		this.uid = uid;
		this.type = type;
	}

	@Override
	protected String getCall() {
		return "addLove";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("uid", "" + uid));
		params.add(new BasicNameValuePair("type", "" + type));
	}
}
