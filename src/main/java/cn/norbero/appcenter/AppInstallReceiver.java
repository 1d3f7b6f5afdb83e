/*
 * Reacts to a package being added by looking up the recommended-app record stored for that package
 * name. When the record was created less than 24 hours ago, it queues a report with status 4
 * through ReportInfoSender and starts AppReportInfosService to send it. Replaced packages and
 * other actions are ignored.
 */
package cn.norbero.appcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.norbero.data.AppInfoDao;
import cn.norbero.data.AppInstallInfo;
import cn.norbero.data.AppReportInfo;
import cn.norbero.data.ReportInfoSender;

public final class AppInstallReceiver extends BroadcastReceiver {
	private final String tag = "AppInstallReceiver";
	
	@Override
	public final void onReceive(Context context, Intent inter) {
		//0. 仅处理ACTION_PACKAGE_ADDED事件
		if (Intent.ACTION_PACKAGE_ADDED.equals(inter.getAction())) {
			String pkg = inter.getData().getSchemeSpecificPart();  
			
			//1.检查参数是否全部都存在
			AppInstallInfo installInfo = AppInfoDao.findByPackage(context, pkg);
			
			// The lookup runs before the empty-package check, so an empty name still reaches
			// AppInfoDao first.
			if (installInfo == null || TextUtils.isEmpty(pkg)) {
				return;
			}
			
			//2.判断是否当天安装
			long span = System.currentTimeMillis() - installInfo.createTime;
			// The window is a rolling 86,400,000 ms (24 h), not a calendar day. For example, a
			// record made 3 h earlier gives a span of 10,800,000 and is reported, while one made
			// 25 h earlier is not.
			if (86400000L - span > 0) {
				//3.如果当天安装,则组装推荐应用安装成功信息
				AppReportInfo reportInfo = new AppReportInfo();
				reportInfo.sourceId = installInfo.sourceId;
				reportInfo.appId = installInfo.appId;
				reportInfo.appName = installInfo.appName;
				reportInfo.status = 4;
				//发送推荐应用安装成功信息
				ReportInfoSender.addReport(context, reportInfo);
				Intent i = new Intent(context, AppReportInfosService.class);
				context.startService(i);
			} 
			String msg = "AppInstallReceiver ACTION_PACKAGE_ADDED pkg" + pkg;
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(inter.getAction())) {
			// 覆盖安装不做处理
		}
    }

}
