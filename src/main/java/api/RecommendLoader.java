/*
 * Sends a search call with page, count and mode as parameters, parsed by RecommendResponse. mode
 * is a public field and is sent as 0 unless set.
 */
package api;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Loads recommended users, count of them from page on (RecommendResponse), in the given mode.
 */
public class RecommendLoader extends HttpRequest {
	public int mode;
	private int page;
	private int count;

	public RecommendLoader(Context context) {
		super(context);
		response = new RecommendResponse();
	}

	public void setPage(int page, int count) {
		this.page = page;
		this.count = count;
	}

	@Override
	protected String getCall() {
		return "search";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		// setPage takes a 1-based page and this sends it 0-based: setPage(1, 20) sends page 0 and
		// count 20.
		params.add(new BasicNameValuePair("page", "" + (page - 1)));
		params.add(new BasicNameValuePair("count", "" + count));
		params.add(new BasicNameValuePair("mode", "" + mode));
	}
}
