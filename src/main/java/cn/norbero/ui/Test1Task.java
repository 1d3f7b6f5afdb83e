package cn.norbero.ui;

import android.content.Context;

import cn.norbero.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefCache;

/**
 * Self-test 1 of TestAct: loads the star list from the server again and again until stopped,
 * counting the answers that accepted and those that did not.
 */
class Test1Task extends Thread {
	private final TestAct host;

	Test1Task(TestAct host) {
		this.host = host;
	}

	/** One call to the server with the form params, as the signed-in user: whether it answered and accepted. */
	static boolean ping(Context context, String call, String params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + call).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("uid", PrefCache.getString("userId", new StringBuilder(), ""));
			connection.setDoOutput(true);
			try {
				try (OutputStream out = connection.getOutputStream()) {
					out.write(params.getBytes(StandardCharsets.UTF_8));
				}
				try (InputStream in = connection.getInputStream()) {
					return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("code") == 0;
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException | JSONException e) {
			return false;
		}
	}

	@Override
	public void run() {
		host.test1Running = true;
		host.test1StartTime = System.currentTimeMillis();
		while (host.test1Running) {
			if (ping(host, "getStars", "since=0")) {
				host.test1Passed++;
			} else {
				host.test1Failed++;
			}
			host.test1Elapsed = System.currentTimeMillis() - host.test1StartTime;
			try {
				sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
