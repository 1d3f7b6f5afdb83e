package api;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Tells the server which matchmaker service the user took from the tip dialog (tipType 1: the free
 * trial).
 */
public class TipTypeRequest extends HttpRequest {
	public static int tipType;

	public TipTypeRequest(Context context) {
		super(context);
		response = new TipTypeResponse();
	}

	@Override
	protected String getCall() {
		return "tipType";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("tipType", String.valueOf(tipType)));
	}
}
