/*
 * Sends the interviewInvite call with the values given to setInvite and reads the server's count
 * from the reply. setInvite must run before the request builds its parameters, because addParams
 * reads the four fields as they stand at that point. interviewId goes as a decimal string and the
 * three strings go as given.
 */
package cn.norbero.http.task;

import android.content.Context;

import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * A fan (name, uid) invites the interview's star (nickname) back; the server counts the invites.
 */
public class InviteTask extends HttpRequest {
	private int interviewId;
	private String name;
	private String nickname;
	private String uid;

	public static class Response extends HttpResponse {
		public int getCount() {
			// Expects data to be a JSON object; a missing or non-numeric count reads as 0.
			return ((JSONObject) data).optInt("count");
		}
	}

	public InviteTask(Context context) {
		super(context);
		response = new Response();
	}

	public void setInvite(int interviewId, String name, String nickname, String uid) {
		this.interviewId = interviewId;
		this.name = name;
		this.nickname = nickname;
		this.uid = uid;
	}

	@Override
	protected String getCall() {
		return "interviewInvite";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("interviewId", String.valueOf(interviewId)));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("uid", uid));
	}
}
