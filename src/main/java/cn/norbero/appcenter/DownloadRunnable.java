package cn.norbero.appcenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.norbero.data.AppInfoDao;

/**
 * DownloadService's work: hands the APK to the system's DownloadManager, into the app's Downloads
 * folder where DownloadReceiver finds it, and keeps the download; then the service ends.
 */
final class DownloadRunnable implements Runnable {
	private final DownloadService service;

	DownloadRunnable(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String apkName = ApkUtils.getApkName(service.apkUrl);
		if (!TextUtils.isEmpty(apkName)) {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(service.apkUrl));
			request.setMimeType("application/vnd.android.package-archive");
			request.setDestinationInExternalFilesDir(service.context, Environment.DIRECTORY_DOWNLOADS, apkName);
			DownloadManager manager = (DownloadManager) service.context.getSystemService(Context.DOWNLOAD_SERVICE);
			AppInfoDao.saveDownload(service.context, service.apkUrl, manager.enqueue(request));
		}
		service.stopSelf();
	}
}
