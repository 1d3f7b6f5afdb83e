/*
 * Handles the system's download-complete broadcast for downloads that this app recorded. It
 * matches the download id to a stored install record and takes the APK file name from the record's
 * URL. It deletes the record, queues a status 3 report and starts AppReportInfosService. Finally
 * it opens the package installer on the file in the app's external Downloads directory. Any
 * missing id, record, name or directory, or a missing file, ends the handling early.
 */
package cn.norbero.appcenter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.norbero.data.AppInfoDao;
import cn.norbero.data.AppInstallInfo;
import cn.norbero.data.AppReportInfo;
import cn.norbero.data.ReportInfoSender;

import java.io.File;

/**
 * 监控下载服务的监听器
 * 注:仅监听一种事件
 * 
 */
public final class DownloadReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		//1.确保是下载完成事件
		String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
        	//2.检查是否是与本应用有关
			long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String downMsg = "DownloadReceiver downId="+downId;
			// -1 is the default passed to getLongExtra, so it means the broadcast carried no
			// download id.
			if (downId == -1) {
				return;
			}
			
			//3.取出下载信息
			AppInstallInfo installInfo = AppInfoDao.findByDownloadId(context, downId);
			// Downloads started by other apps have no record and stop here.
			if (installInfo == null) {
				return;
			}

			String apkUrl = installInfo.apkUrl;
			
			//4.取得安装包名
			String apkName = ApkUtils.getApkName(apkUrl);
			String nameMsg = "DownloadReceiver apkName="+apkName;
			
			if (TextUtils.isEmpty(apkName)) {
				return;
			}
			
			//5.检查数据目录
			File extDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			String extFilePath = extDir == null ? null : extDir.getAbsolutePath();
			if (TextUtils.isEmpty(extFilePath)) {
				return ;
			} 
			// The separator makes the concatenation below a valid path, for example ".../Download"
			// + "/" + "x.apk".
			if (!extFilePath.endsWith("/")) {
				extFilePath = extFilePath + "/";
			}
			
			//6.删除请求原记录
			AppInfoDao.deleteByApkUrl(context, apkUrl);
			
			//7.组装推荐应用下载完成信息
			AppReportInfo reportInfo = new AppReportInfo();
			reportInfo.sourceId = installInfo.sourceId;
			reportInfo.appId = installInfo.appId;
			reportInfo.appName = installInfo.appName;
			reportInfo.status = 3;
			ReportInfoSender.addReport(context, reportInfo);
			Intent i = new Intent(context, AppReportInfosService.class);
			context.startService(i);
			
			//8.组装安装包文件
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required to start an activity from a receiver's non-activity context.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String path = extFilePath + apkName;
			File apkFile = new File(path);
			if (!apkFile.exists()) {
				String fileMsg = "cancel, not exists apk file:" + path;
				return;
			}
			
			//调用安装程序
			String installMsg = "start to install apk: " + path;
			// The package-archive MIME type makes ACTION_VIEW resolve to the system installer for
			// this file: URI.
			installIntent.setDataAndType(Uri.fromFile(apkFile),  
					"application/vnd.android.package-archive");  
			context.startActivity(installIntent);
        }
	}

}
