/*
 * Copies the checkbox state into the notice dialog's markRead field on every change, so the dialog
 * holds the latest choice.
 */
package cn.norbero.ui;

import android.widget.CompoundButton;

/**
 * “不再显示”：关闭公告时记下
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final PublicNoticeDialog act;

	CheckChangeListener(PublicNoticeDialog act) {
		this.act = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		act.markRead = checked;
	}
}
