package cn.norbero.net;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

import request.ListResponse;

/**
 * Loads a page of people of the other sex (the radar's and the call overlay's) as a ListResponse:
 * numPerPage of them, from list number latest on; oldest -9999999 leaves the page open at its end.
 */
public class PagedLoader extends HttpRequest {
	public int oldest;
	public int latest;
	public int numPerPage;

	public PagedLoader(Context context) {
		super(context);
		response = new ListResponse();
	}

	@Override
	protected String getCall() {
		return "search";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("page", "" + (latest - 1)));
		params.add(new BasicNameValuePair("count", "" + numPerPage));
	}
}
