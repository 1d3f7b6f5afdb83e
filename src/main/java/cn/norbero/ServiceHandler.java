/*
 * Stops VideoCallSvc on message 1, which ServiceLoadCallback sends when there is no one to call;
 * other codes are ignored.
 */
package cn.norbero;

import android.os.Handler;
import android.os.Message;

/**
 * 来电浮层的消息：1 结束（已接听、已拒绝、会员或没有人可以呼叫）
 */
class ServiceHandler extends Handler {
	private final VideoCallSvc service;

	ServiceHandler(VideoCallSvc service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.stopSelf();
		}
	}
}
