/*
 * Hosts two tabs, one running SpotlightOtherAct and one running SpotlightMeAct, inside a
 * TabActivity. The TabHost indicators are empty inflated views. The visible tab buttons are two
 * FrameLayouts from the layout, whose click listeners switch the current tab and set the selected
 * state of both labels and icons. The intent extra "currenttype" picks the starting tab, with "0"
 * for the first and anything else for the second.
 */
package cn.norbero.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import cn.norbero.R;
import util.CrashReporter;

public class SpotlightMainAct extends TabActivity implements OnTabChangeListener {

	/**
	 * Public so that other code can reach the host, for example to switch tabs.
	 */
	public TabHost tabHost;

	private FrameLayout otherTab;
	TextView otherLabel;
	ImageView otherIcon;
	private FrameLayout meTab;
	TextView meLabel;
	ImageView meIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_spotlight_main);

		new CrashReporter();
		tabHost = getTabHost();

		if (tabHost != null) {

			// 聚光灯标签
			FrameLayout tab1_indicator = (FrameLayout) LayoutInflater
					.from(this).inflate(R.layout.tab_indicator_empty, null);
			// The clickable tab is a view from the activity layout, not the inflated indicator, so
			// its selected state is managed by hand in each listener.
			otherTab = (FrameLayout) this.findViewById(R.id.spotlight_other);
			otherLabel = (TextView) otherTab.findViewById(R.id.tab_tv_name);
			otherIcon = (ImageView) otherTab.findViewById(R.id.tab_iv_icon);
			otherLabel.setText("聚光灯");
			otherIcon.setImageResource(R.drawable.tab_spotother_selector);
			
			otherTab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					tabHost.setCurrentTab(0);// 切换到聚光灯页
					otherLabel.setSelected(true);
					otherIcon.setSelected(true);
					meLabel.setSelected(false);
					meIcon.setSelected(false);
				}
			});

			// Tab 0 is the first tab added; the setCurrentTab indices in the listeners depend on
			// this order.
			tabHost.addTab(tabHost.newTabSpec("tab_spotlight_other")
					.setIndicator(tab1_indicator)
					.setContent(new Intent(this, SpotlightOtherAct.class)));

			// 抢镜头标签
			FrameLayout tab2_indicator = (FrameLayout) LayoutInflater
					.from(this).inflate(R.layout.tab_indicator_empty, null);
			meTab = (FrameLayout) this.findViewById(R.id.spotlight_me);
			meLabel = (TextView) meTab.findViewById(R.id.tab_tv_name);
			meIcon = (ImageView) meTab.findViewById(R.id.tab_iv_icon);
			meLabel.setText("抢镜头");
			meIcon.setImageResource(R.drawable.tab_spotme_selector);
			meTab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					tabHost.setCurrentTab(1);// 切换到抢镜头页
					meLabel.setSelected(true);
					meIcon.setSelected(true);
					otherLabel.setSelected(false);
					otherIcon.setSelected(false);
				}
			});
			tabHost.addTab(tabHost.newTabSpec("tab_spotlight_me")
					.setIndicator(tab2_indicator)
					.setContent(new Intent(this, SpotlightMeAct.class)));

		}

		Intent intent = getIntent();
		if (intent != null) {
			// The extra decides the starting tab; the second tab is used unless the value equals
			// "0".
			if (intent.getStringExtra("currenttype").equals("0")) {
				tabHost.setCurrentTab(0);// 切换到聚光灯页
				otherLabel.setSelected(true);
				otherIcon.setSelected(true);
				meLabel.setSelected(false);
				meIcon.setSelected(false);
			} else {
				tabHost.setCurrentTab(1);// 切换到抢镜头页
				otherLabel.setSelected(false);
				otherIcon.setSelected(false);
				meLabel.setSelected(true);
				meIcon.setSelected(true);
			}
		}

		// The listener is registered last, and onTabChanged does nothing, so tab switches update
		// views only through the click handlers above.
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onTabChanged(String arg0) {
	}
}
