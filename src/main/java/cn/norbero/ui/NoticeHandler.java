/*
 * An empty Handler; the constructor ignores the notice screen it is given.
 */
package cn.norbero.ui;

import android.os.Handler;

/**
 * 公告页面的消息队列：载入的图片在这里显示
 */
class NoticeHandler extends Handler {
	NoticeHandler(PublicNoticeDialog act) {
	}
}
