/*
 * Puts the member screen's refresh button back and hides its progress indicator once this delayed
 * task runs.
 */
package cn.norbero.ui;

import android.view.View;

/**
 * 刷新两秒后仍未回复：刷新按钮恢复
 */
class RefreshTimeoutRunnable implements Runnable {
	private final MemberAct act;

	RefreshTimeoutRunnable(MemberAct act) {
		this.act = act;
	}

	@Override
	public void run() {
		// MemberObserver makes the same change, so whichever of the two runs second changes
		// nothing.
		act.refreshProgress.setVisibility(View.GONE);
		act.refreshButton.setVisibility(View.VISIBLE);
	}
}
