/*
 * Sends the getStarBriefs call with no parameters, since addParams adds nothing, and reads the
 * reply through the nested Response.
 */
package cn.norbero.net.task;

import android.content.Context;

import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the brief of each star on the server: its id, nickname and update time.
 */
public class BriefLoader extends HttpRequest {
	public static class Response extends HttpResponse {
		public ArrayList<StarBriefInfo> getBriefs() {
			// String.valueOf gives the JSON text of data, which is a JSON array when the reply
			// holds one, and Gson parses that text into StarBriefInfo objects.
			return new Gson().fromJson(String.valueOf(data), new TypeToken<ArrayList<StarBriefInfo>>() {}.getType());
		}
	}

	public BriefLoader(Context context) {
		super(context);
		response = new Response();
	}

	@Override
	protected String getCall() {
		return "getStarBriefs";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
	}
}
