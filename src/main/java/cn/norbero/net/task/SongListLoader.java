/*
 * Sends the getSongs call with the one string given to setParam and reads the song list from the
 * reply. setParam must run before the request builds its parameters, because addParams reads the
 * field at that point.
 */
package cn.norbero.net.task;

import android.content.Context;

import cn.norbero.ds.star.StarSongInfo;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the songs of a star that the app does not hold (param: SongDao.getSongParam).
 */
public class SongListLoader extends HttpRequest {
	private String param;

	public static class Response extends HttpResponse {
		public ArrayList<StarSongInfo> getSongs() {
			// String.valueOf turns data back into JSON text, and Gson reads that text as a list of
			// StarSongInfo.
			return new Gson().fromJson(String.valueOf(data), new TypeToken<ArrayList<StarSongInfo>>() {}.getType());
		}
	}

	public SongListLoader(Context context) {
		super(context);
		response = new Response();
	}

	public void setParam(String param) {
		this.param = param;
	}

	@Override
	protected String getCall() {
		return "getSongs";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("param", param));
	}
}
