/*
 * An empty Handler; the constructor ignores the radar screen it is given.
 */
package cn.norbero.ui;

import android.os.Handler;

/**
 * 雷达页面的定时任务（开始扫描、显示匹配）在这里排队，离开页面时一起取消
 */
class RadarHandler extends Handler {
	RadarHandler(RadarAct act) {
	}
}
