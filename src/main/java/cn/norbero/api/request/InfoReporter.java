package cn.norbero.api.request;

import android.content.Context;

import cn.norbero.api.model.PushAppInfo;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports what became of recommended apps (content: a JSON list of data.AppReportInfo, "[]" for
 * none); the server answers with the apps it recommends that were not pushed to the user yet.
 */
public class InfoReporter extends HttpRequest {
	private String content;

	public static class Response extends HttpResponse {
		public ArrayList<PushAppInfo> getApps() {
			return new Gson().fromJson(String.valueOf(data), new TypeToken<ArrayList<PushAppInfo>>() {}.getType());
		}
	}

	public InfoReporter(Context context) {
		super(context);
		response = new Response();
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	protected String getCall() {
		return "appReport";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("content", content));
	}
}
