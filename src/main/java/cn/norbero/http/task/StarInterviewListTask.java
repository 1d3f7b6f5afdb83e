/*
 * Sends the getInterviews call with the version string given to setVersion, and reads the server's
 * version and interview list from the reply. The Response works on the data value that
 * HttpResponse.setContent stored.
 */
package cn.norbero.http.task;

import android.content.Context;

import cn.norbero.db.star.StarInterview;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the star interviews when the list held (version) is older than the server's.
 */
public class StarInterviewListTask extends HttpRequest {
	private String version;

	public static class Response extends HttpResponse {
		public int getVersion() {
			// A missing or non-numeric ver reads as 0.
			return ((JSONObject) data).optInt("ver");
		}

		/** The interviews, empty when the app's list is current. */
		public ArrayList<StarInterview> getInterviews() {
			// opt returns the raw list value, and String.valueOf turns a JSON array into its JSON
			// text, which Gson parses again into StarInterview objects.
			return new Gson().fromJson(String.valueOf(((JSONObject) data).opt("list")), new TypeToken<ArrayList<StarInterview>>() {}.getType());
		}
	}

	public StarInterviewListTask(Context context) {
		super(context);
		response = new Response();
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	protected String getCall() {
		return "getInterviews";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("version", version));
	}
}
