/*
 * A Handler that overrides nothing, so its messages run no code.
 */
package cn.norbero.ui;

import android.os.Handler;

/**
 * 免费领金币页面的消息队列，离开页面时清空
 */
class EventHandler extends Handler {
	/**
	 * Binds to the calling thread's Looper and keeps neither argument.
	 */
	EventHandler(GoldFreeAct act, byte unused) {
	}
}
