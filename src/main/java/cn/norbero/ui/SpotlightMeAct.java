package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * SpotlightMainAct's tab 抢镜头: stepping into the spotlight. Nothing in the app names how, so the tab
 * shows its own title and what it is for.
 */
public class SpotlightMeAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.norbero.R.layout.spotlight_me);
	}
}
