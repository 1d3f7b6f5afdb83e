/*
 * Sends the getStars call with the since string given to setSince, and reads the star list from
 * the reply. setSince must run before the request builds its parameters.
 */
package cn.norbero.net.task;

import android.content.Context;

import cn.norbero.db.star.StarRecord;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stars updated after since (an update time, "0" for all) with their albums.
 */
public class StarListLoader extends HttpRequest {
	private String since;

	public static class Response extends HttpResponse {
		/**
		 * String.valueOf turns data back into JSON text, and Gson reads that text as a list of
		 * StarRecord.
		 */
		public ArrayList<StarRecord> getStars() {
			return new Gson().fromJson(String.valueOf(data), new TypeToken<ArrayList<StarRecord>>() {}.getType());
		}
	}

	public StarListLoader(Context context) {
		super(context);
		response = new Response();
	}

	public void setSince(String since) {
		this.since = since;
	}

	@Override
	protected String getCall() {
		return "getStars";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("since", since));
	}
}
