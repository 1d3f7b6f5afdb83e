package cn.norbero.ui;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the intro's last page leaves the intro for the first run (InitAct).
 */
class GuideThreeClickListener implements View.OnClickListener {
	private final IntroduceAct act;

	GuideThreeClickListener(IntroduceAct act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.startActivity(new Intent(act, InitAct.class));
		act.finish();
	}
}
