/*
 * Opens the recommended-apps list screen from the member screen when the bar is tapped.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.view.View;

import cn.norbero.fzcmlib.AppManagerAct;

/**
 * 推荐应用条：打开推荐应用列表
 */
class RecAppClickListener implements View.OnClickListener {
	private final MemberAct act;

	RecAppClickListener(MemberAct act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.startActivity(new Intent(act, AppManagerAct.class));
	}
}
