package cn.norbero.net;

import android.content.Context;

import cn.norbero.ds.BriefInfo;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads a page of people of the other sex (the radar's and the call overlay's): numPerPage of them,
 * from list number latest on; oldest -9999999 leaves the page open at its end.
 */
public class PagedLoader extends HttpRequest {
	public int oldest;
	public int latest;
	public int numPerPage;

	public PagedLoader(Context context) {
		super(context);
		response = new PageResponse();
	}

	@Override
	protected String getCall() {
		return "userPage";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("oldest", "" + oldest));
		params.add(new BasicNameValuePair("latest", "" + latest));
		params.add(new BasicNameValuePair("numPerPage", "" + numPerPage));
	}

	public static class PageResponse extends HttpResponse {
		/** The people of the page; empty when none came. */
		public ArrayList<BriefInfo> getBriefs() {
			ArrayList<BriefInfo> briefs = new ArrayList<BriefInfo>();
			if (data != null) {
				briefs.addAll(Arrays.asList(new Gson().fromJson(data.toString(), BriefInfo[].class)));
			}
			return briefs;
		}
	}
}
