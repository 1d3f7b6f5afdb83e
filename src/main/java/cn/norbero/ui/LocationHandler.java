package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;

/**
 * MyLocationAct's message 0: selects city arg1 again once the province's city list was rebuilt.
 */
class LocationHandler extends Handler {
	private final MyLocationAct host;

	LocationHandler(MyLocationAct host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			host.citySpinner.setSelection(msg.arg1);
		}
	}
}
