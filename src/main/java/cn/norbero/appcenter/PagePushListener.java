package cn.norbero.appcenter;

import cn.norbero.util.PushListener;

/**
 * The pushed page's picture was fetched (or could not be): the page is notified either way.
 */
final class PagePushListener implements PushListener {
	private final PagePushSvc service;

	PagePushListener(PagePushSvc service) {
		this.service = service;
	}

	@Override
	public void onConverted(int tag, boolean ok) {
		service.handler.sendEmptyMessage(1);
	}
}
