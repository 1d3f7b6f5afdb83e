/*
 * When run, asks RadarAct to load the nearby people.
 */
package cn.norbero.ui;

/**
 * 扫描时间到：载入附近的人
 */
class StartScanTask implements Runnable {
	private final RadarAct act;

	StartScanTask(RadarAct act) {
		this.act = act;
	}

	@Override
	public void run() {
		act.loadNearby();
	}
}
