package cn.norbero.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.norbero.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import prefs.PrefCache;

/**
 * Base of the older version's requests. start() POSTs the form of addParams to the server_url
 * setting plus getCall(), on a worker thread, with the signed-in user in the "uid" header; the
 * reply goes into getResponse() and the listener hears of it on the main thread, unless the request
 * was cancelled. A request class names its call and its fields; one that reads fields of the reply
 * sets its own HttpResponse subclass as response.
 */
public abstract class HttpRequest {
	public interface RequestListener {
		/** The server answered; getResponse().getCode() tells whether it accepted. */
		default void onSuccess(HttpRequest request) {
			onResponse(request);
		}

		/** No answer: the network failed or the reply was not the envelope. */
		default void onFailure(HttpRequest request) {
			onResponseError(request);
		}

		/** onSuccess, as the listeners of the net package name it. */
		default void onResponse(HttpRequest request) {
		}

		/** onFailure, as the listeners of the net package name it. */
		default void onResponseError(HttpRequest request) {
		}
	}

	// Plain HTTP only: Android's own older org.apache.http.conn.ssl classes stand before the
	// library's, so the library's default TLS set-up can't load.
	private static final CloseableHttpClient client = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	protected final Context context;
	protected HttpResponse response = new HttpResponse();
	private RequestListener listener;
	private volatile boolean cancelled;
	private volatile HttpPost post;

	public HttpRequest(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The server call, the last segment of the URL. */
	protected abstract String getCall();

	/** Adds the form fields of the call. */
	protected abstract void addParams(List<NameValuePair> params);

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public void start() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean answered;
				try {
					post = new HttpPost(context.getString(R.string.server_url) + getCall());
					post.setHeader("uid", PrefCache.getString("userId", new StringBuilder(), ""));
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					addParams(params);
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					org.apache.http.HttpResponse reply = client.execute(post);
					response.setContent(reply.getStatusLine().getStatusCode(), EntityUtils.toString(reply.getEntity(), "UTF-8"));
					answered = true;
				} catch (IOException | JSONException e) {
					answered = false;
				}
				final boolean success = answered;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (cancelled || listener == null) {
							return;
						}
						if (success) {
							listener.onSuccess(HttpRequest.this);
						} else {
							listener.onFailure(HttpRequest.this);
						}
					}
				});
			}
		}).start();
	}

	/** The listener hears nothing more of this request. */
	public void cancel() {
		cancelled = true;
		if (post != null) {
			post.abort();
		}
	}
}
