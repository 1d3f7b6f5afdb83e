/*
 * Builds the getInterviewDetail call from five public int fields, which the caller sets before the
 * request runs, and reads the reply through the nested Response. addParams sends each field as a
 * decimal string, so a field left unset goes as "0". Response works on the data value that
 * HttpResponse.setContent stored, and has Gson turn its message and reply arrays into lists.
 */
package cn.norbero.http.task;

import android.content.Context;

import cn.norbero.ds.star.InterviewMessage;
import cn.norbero.ds.star.InterviewReply;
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
 * Loads an interview: the fans' messages below firstId and the star's replies below secondId (0:
 * the newest), a page of each, with the interview's star, time and summary.
 */
public class InterviewDetailTask extends HttpRequest {
	public int interviewId;
	public int firstId;
	public int secondId;
	public int firstPageSize;
	public int secondPageSize;

	public static class Response extends HttpResponse {
		/**
		 * Expects data to be a JSON object, and a missing field reads as an empty string. An array
		 * field comes back as its JSON text, which getMessages and getReplies hand to Gson.
		 */
		public String get(String field) {
			return ((JSONObject) data).optString(field);
		}

		public ArrayList<InterviewMessage> getMessages() {
			return new Gson().fromJson(get("messages"), new TypeToken<ArrayList<InterviewMessage>>() {}.getType());
		}

		public ArrayList<InterviewReply> getReplies() {
			return new Gson().fromJson(get("replies"), new TypeToken<ArrayList<InterviewReply>>() {}.getType());
		}
	}

	public InterviewDetailTask(Context context) {
		super(context);
		response = new Response();
	}

	@Override
	protected String getCall() {
		return "getInterviewDetail";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("interviewId", String.valueOf(interviewId)));
		params.add(new BasicNameValuePair("firstId", String.valueOf(firstId)));
		params.add(new BasicNameValuePair("secondId", String.valueOf(secondId)));
		params.add(new BasicNameValuePair("firstPageSize", String.valueOf(firstPageSize)));
		params.add(new BasicNameValuePair("secondPageSize", String.valueOf(secondPageSize)));
	}
}
