package cn.norbero.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The registration's success dialog: confirming closes RegisteAct with RESULT_OK.
 */
class SuccessConfirmListener implements DialogInterface.OnClickListener {
	private final RegisteAct act;

	SuccessConfirmListener(RegisteAct act) {
		this.act = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		act.setResult(Activity.RESULT_OK);
		act.finish();
	}
}
