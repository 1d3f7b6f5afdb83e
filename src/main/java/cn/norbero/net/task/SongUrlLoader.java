/*
 * Sends the songUrl call with the three ints given to setParams, each as a decimal string, and
 * reads the URL from the data object of the reply. A field left unset goes as 0.
 */
package cn.norbero.net.task;

import android.content.Context;

import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.json.JSONObject;

import java.util.List;

/**
 * Tells the server that a song is played (type 1) and asks for its URL; quality -1 asks for the
 * server's choice.
 */
public class SongUrlLoader extends HttpRequest {
	private int songId;
	private int type;
	private int quality;

	public static class Response extends HttpResponse {
		public String getUrl() {
			// Expects data to be a JSON object; a missing url reads as an empty string, not null.
			return ((JSONObject) data).optString("url");
		}
	}

	public SongUrlLoader(Context context) {
		super(context);
		response = new Response();
	}

	/**
	 * Must be called before the request builds its parameters.
	 */
	public void setParams(int songId, int type, int quality) {
		this.songId = songId;
		this.type = type;
		this.quality = quality;
	}

	@Override
	protected String getCall() {
		return "songUrl";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("songId", String.valueOf(songId)));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("quality", String.valueOf(quality)));
	}
}
