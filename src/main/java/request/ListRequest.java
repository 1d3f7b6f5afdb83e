package request;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Loads a page of the users matched to the signed-in user (ListResponse). flushType 1 starts the
 * list again (startNo -9999999), 0 goes on after the user numbered startNo.
 */
public class ListRequest extends HttpRequest {
	public int flushType;
	public int pageSize;
	public int startNo;

	public ListRequest(Context context) {
		super(context);
		response = new ListResponse();
	}

	@Override
	protected String getCall() {
		return "getMatchData";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("locate", flushType == 1 ? "" : "more"));
		params.add(new BasicNameValuePair("startNo", "" + startNo));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
	}
}
