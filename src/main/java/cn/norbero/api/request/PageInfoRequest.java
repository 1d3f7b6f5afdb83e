/*
 * Builds the getPushPages call, which sends no parameters; Gson parses the answer's data into one
 * PushAppInfo per page.
 */
package cn.norbero.api.request;

import android.content.Context;

import cn.norbero.api.model.PushAppInfo;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the web pages the server recommends that were not pushed to the user yet.
 */
public class PageInfoRequest extends HttpRequest {
	public static class Response extends HttpResponse {
		public ArrayList<PushAppInfo> getPages() {
			// data is turned into text and parsed again on every call, so each call returns a new
			// list.
			return new Gson().fromJson(String.valueOf(data), new TypeToken<ArrayList<PushAppInfo>>() {}.getType());
		}
	}

	public PageInfoRequest(Context context) {
		super(context);
		response = new Response();
	}

	@Override
	protected String getCall() {
		return "getPushPages";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
	}
}
