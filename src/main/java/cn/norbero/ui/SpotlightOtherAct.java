package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * SpotlightMainAct's tab 聚光灯: the people in the spotlight. Nothing in the app names who they are,
 * so the tab shows its own title and that no one is there yet.
 */
public class SpotlightOtherAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.norbero.R.layout.spotlight_other);
	}
}
