/*
 * Stops the radar scan and opens the video call screen for the matched person carried in the info
 * extra.
 */
package cn.norbero.ui;

import android.content.Intent;

import cn.norbero.ds.BriefInfo;

/**
 * 扫描到的人向你发起视频通话：停止扫描，打开来电页面
 */
class ShowMatchTask implements Runnable {
	private final RadarAct act;
	private final BriefInfo info;

	ShowMatchTask(RadarAct act, BriefInfo info) {
		this.act = act;
		this.info = info;
	}

	@Override
	public void run() {
		// The scan is stopped before the call screen opens, so no further match gets queued behind
		// it.
		act.stopScan();
		Intent intent = new Intent(act, VideoCallAct.class);
		intent.putExtra("info", info);
		act.startActivity(intent);
	}
}
