/*
 * When the user's data changes, the member screen shows it again and puts the refresh button back
 * in place of the progress indicator.
 */
package cn.norbero.ui;

import android.view.View;

import cn.norbero.UserObserver;

/**
 * 资料已从服务器刷新：显示新的资料，刷新按钮恢复
 */
class MemberObserver implements UserObserver {
	private final MemberAct act;

	MemberObserver(MemberAct act) {
		this.act = act;
	}

	@Override
	public void onUserChanged() {
		act.refreshUserInfo();
		act.refreshProgress.setVisibility(View.GONE);
		act.refreshButton.setVisibility(View.VISIBLE);
	}
}
