package cn.norbero.appcenter;

import cn.norbero.util.PushListener;

/**
 * The pushed app's picture was fetched (or could not be): the app is notified either way.
 */
final class AppPushListener implements PushListener {
	private final AppPushSvc service;

	AppPushListener(AppPushSvc service) {
		this.service = service;
	}

	@Override
	public void onConverted(int tag, boolean ok) {
		service.handler.sendEmptyMessage(1);
	}
}
