/*
 * A plain Handler that overrides nothing and ignores its constructor argument.
 */
package cn.norbero.ui;

import android.os.Handler;

/**
 * 来电页面的消息队列，离开页面时清空
 */
class CallHandler extends Handler {
	CallHandler(VideoCallAct act) {
	}
}
