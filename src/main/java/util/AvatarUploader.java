package util;

import cn.norbero.util.BitmapUtil;
import cn.norbero.util.ImageUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads avatars into a directory, one request after another on a worker thread, and tells the
 * callback on that thread. A request names the picture by url, or by fileName (a name or URL of the
 * server); the file is named as BitmapUtil keeps it, after the last part of the URL.
 */
public class AvatarUploader {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final String dir;
	private final ConvertCallback callback;

	public interface ConvertCallback {
		/** tag is the request's; ok tells whether the file is there. */
		void onConverted(int tag, boolean ok);
	}

	public static class ConvertRequest {
		public String url;
		public String fileName;
		/** Given back to the callback, e.g. the row showing the avatar. */
		public int tag;
		/** Whose avatar, and who asks for it. */
		public int uid;
		public int userId;
		public int ownerId;
		/** 2 asks for a download, the one kind asked for. */
		public int type;
	}

	public AvatarUploader(String dir, ConvertCallback callback) {
		this.dir = dir;
		this.callback = callback;
	}

	public void add(final ConvertRequest request) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = download(request);
				if (callback != null) {
					callback.onConverted(request.tag, ok);
				}
			}
		});
	}

	private boolean download(ConvertRequest request) {
		String url = request.url != null ? request.url : ImageUrls.getUrl(request.fileName, 7);
		if (url == null) {
			return false;
		}
		String name = new File(BitmapUtil.getAvatarFilePath(url)).getName();
		File file = new File(dir, name);
		if (file.exists()) {
			return true;
		}
		File part = new File(dir, name + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			part.delete();
			return false;
		}
	}
}
