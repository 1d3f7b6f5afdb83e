package cn.norbero.ui;

import android.view.View;

import cn.norbero.R;

/**
 * A choice in the gift popup: a gift is sent as a tap on its icon is, the invite invites the star.
 */
class InterviewGiftPopupListener implements View.OnClickListener {
	private final StarInterviewDetailAct host;

	InterviewGiftPopupListener(StarInterviewDetailAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.giftPopup.dismiss();
		if (v.getId() == R.id.gift_popup_invite) {
			host.sendInvite();
		} else {
			host.onClick(v);
		}
	}
}
