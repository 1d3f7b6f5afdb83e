/*
 * Records one notice_share statistics event each time the notice's share is opened.
 */
package cn.norbero.ui;

import cn.norbero.NoticeListener;

import log.Logger;

/**
 * 公告里的分享已打开：记入统计
 */
class NoticeCallback implements NoticeListener {
	private final PublicNoticeDialog act;

	NoticeCallback(PublicNoticeDialog act) {
		this.act = act;
	}

	@Override
	public void onShared() {
		Logger.logEvent(act, "notice_share");
	}
}
