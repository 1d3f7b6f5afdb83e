package helper;

import android.content.Context;
import android.os.Handler;

import cn.norbero.R;
import cn.norbero.db.PictureTable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefCache;

/**
 * Uploads pictures for the signed-in user on the calling (worker) thread: the files go to the
 * server's upFile, then the call of their type records them: 1 the avatar (updateUserInfo), 2 album
 * pictures (addPhoto; kept in PictureTable), 3 the real-name photos (authId), 4 an education
 * certificate (eduAuth). The handler gets 100 when both succeed, 101 otherwise; album pictures, sent
 * after an avatar, report nothing.
 */
public class FileUploader {
	private static final OkHttpClient client = new OkHttpClient();

	public static void upload(Context context, Handler handler, ArrayList<File> files, int type) {
		boolean ok;
		try {
			String server = context.getString(R.string.server_url);
			MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (File file : files) {
				body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
			}
			JSONObject data = post(server + "upFile", body.build()).getJSONObject("data");
			FormBody.Builder form = new FormBody.Builder();
			String call;
			if (type == 1) {
				call = "updateUserInfo";
				form.add("avatar", data.getString("filenames"));
			} else if (type == 2) {
				call = "addPhoto";
				form.add("photos", data.getString("filenames"));
			} else if (type == 3) {
				call = "authId";
				form.add("fileUrls", data.getString("fileUrls"));
			} else {
				call = "eduAuth";
				form.add("fileUrls", data.getString("fileUrls"));
			}
			post(server + call, form.build());
			if (type == 2) {
				PictureTable.insert(context, data.getString("filenames").split(","));
			}
			ok = true;
		} catch (IOException | JSONException e) {
			ok = false;
		}
		if (type != 2) {
			handler.sendEmptyMessage(ok ? 100 : 101);
		}
	}

	/** The reply's envelope; a code other than 0 fails. */
	private static JSONObject post(String url, RequestBody body) throws IOException, JSONException {
		Request request = new Request.Builder().url(url)
				.header("uid", PrefCache.getString("userId", new StringBuilder(), "")).post(body).build();
		try (Response response = client.newCall(request).execute()) {
			JSONObject envelope = new JSONObject(response.body().string());
			if (envelope.getInt("code") != 0) {
				throw new IOException(envelope.optString("msg"));
			}
			return envelope;
		}
	}
}
