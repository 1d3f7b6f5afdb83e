/*
 * Lets the user pick one of three image quality levels, kept in AppSettings as 1 (auto), 2 (best)
 * or 3 (normal). onCreate ticks the check box matching the stored level, a click on a box or on
 * its row ticks that box and unticks the other two, and onPause writes the ticked box's level back
 * to AppSettings. The status bar spacer is sized by reading the system's status bar height through
 * reflection.
 */
package cn.norbero.ui;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbero.AppSettings;
import cn.norbero.R;

import java.lang.reflect.Field;

public class PicQualitySettingAct extends BaseAct implements View.OnClickListener {

	private AppCompatCheckBox autoCheck;

	private AppCompatCheckBox bestCheck;

	private AppCompatCheckBox normalCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_picqualitysetting);
		adjustStatusBar();

		Button btnBack = findViewById(R.id.btn_left);
		btnBack.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("图片质量");
		autoCheck = findViewById(R.id.picqualitysetting_cb_auto);
		autoCheck.setOnClickListener(this);
		bestCheck = findViewById(R.id.picqualitysetting_cb_best);
		bestCheck.setOnClickListener(this);
		normalCheck = findViewById(R.id.picqualitysetting_cb_normal);
		normalCheck.setOnClickListener(this);
		View vAuto = findViewById(R.id.picqualitysetting_tab_auto);
		vAuto.setOnClickListener(this);
		View vBest = findViewById(R.id.picqualitysetting_tab_best);
		vBest.setOnClickListener(this);
		View vNormal = findViewById(R.id.picqualitysetting_tab_normal);
		vNormal.setOnClickListener(this);
		syncQualityChecks();
	}

	/**
	 * Example: a stored level of 2 ticks only bestCheck; a level outside 1 to 3 leaves all three
	 * unticked.
	 */
	private void syncQualityChecks(){
		autoCheck.setChecked(AppSettings.getInstance().qualityLevel == 1);
		bestCheck.setChecked(AppSettings.getInstance().qualityLevel == 2);
		normalCheck.setChecked(AppSettings.getInstance().qualityLevel == 3);
	}

	private void adjustStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout linear_bar = findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			int statusHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			linear_bar.setLayoutParams(params);
		}
	}

	// Reads the system status bar height through the internal dimen resource; 0 on failure
	private int getStatusBarHeight() {
		int resourceId = 0;
		int sizeOne = 0;
		try {
			Class<?> clzss = Class.forName("com.android.internal.R$dimen");
			Object object = clzss.newInstance();
			Field localField = clzss.getField("status_bar_height");
			int temp = Integer.parseInt(localField.get(object).toString());
			resourceId = temp;
			sizeOne = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sizeOne;
	}

	/**
	 * A check box toggles itself before this listener runs, so setting it to true again keeps an
	 * already ticked box from being cleared by a second click; row clicks reach the same branches.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		} else if (v.getId() == R.id.picqualitysetting_cb_auto || v.getId() == R.id.picqualitysetting_tab_auto) {
			autoCheck.setChecked(true);
			bestCheck.setChecked(false);
			normalCheck.setChecked(false);
		} else if (v.getId() == R.id.picqualitysetting_cb_best || v.getId() == R.id.picqualitysetting_tab_best) {
			autoCheck.setChecked(false);
			bestCheck.setChecked(true);
			normalCheck.setChecked(false);
		} else if (v.getId() == R.id.picqualitysetting_cb_normal || v.getId() == R.id.picqualitysetting_tab_normal) {
			autoCheck.setChecked(false);
			bestCheck.setChecked(false);
			normalCheck.setChecked(true);
		}
	}

	/**
	 * Saving here covers every way of leaving, including the back button; if no box is ticked the
	 * stored level is left unchanged.
	 */
	@Override
	protected void onPause() {
		AppSettings settings = AppSettings.getInstance();
		if (autoCheck.isChecked()) {
			settings.setQualityLevel(1);
		} else if (bestCheck.isChecked()) {
			settings.setQualityLevel(2);
		} else if (normalCheck.isChecked()) {
			settings.setQualityLevel(3);
		}
		super.onPause();
	}
}
