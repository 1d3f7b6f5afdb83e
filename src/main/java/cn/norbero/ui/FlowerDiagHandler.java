package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

/**
 * StarFlowerDiag's messages: 1 the gift was sent, 2 it was refused (obj: why).
 */
class FlowerDiagHandler extends Handler {
	private final StarFlowerDiag host;

	FlowerDiagHandler(StarFlowerDiag host, byte unused) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			host.showToast(host.flowerDb.name + "已送给" + host.starName);
		} else if (msg.what == 2) {
			host.showToast((String) msg.obj);
		}
	}
}
