/*
 * Shows a three-page introduction in a ViewPager and records in AppState the time it was shown.
 * onCreate inflates one layout per page, stretches each page's image to fill it, and wires
 * page-change, click and touch listeners that each receive this activity. The back key is
 * swallowed, so the guide cannot be left that way.
 */
package cn.norbero.ui;

import android.graphics.PointF;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.norbero.AppState;
import cn.norbero.R;

import java.util.ArrayList;
import java.util.List;

public class IntroduceAct extends BaseAct {

	private List<View> views = null;
	ViewPager viewPager;
	private ImageView guideOne;
	private ImageView guideTwo;
	private ImageView guideThree;
	private GuidePagerAdapter pagerAdapter;
	/**
	 * Package-private, so the listener objects built with this activity can reach these fields.
	 */
	int currentItem;
	PointF touchPoint = new PointF();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		AppState appState = AppState.getInstance();
		// Stored when the activity is created, before any page has been viewed.
		appState.setIntroduceShownTime(System.currentTimeMillis());

		LayoutInflater localLayoutInflater = getLayoutInflater();
		View localView1 = localLayoutInflater.inflate(
				R.layout.view_introduce_image, null);
		View localView2 = localLayoutInflater.inflate(
				R.layout.view_introduce_image1, null);
		View localView3 = localLayoutInflater.inflate(
				R.layout.view_introduce_image2, null);
		views = new ArrayList<View>();
		views.add(localView1);
		views.add(localView2);
		views.add(localView3);

		pagerAdapter = new GuidePagerAdapter(IntroduceAct.this, views);

		// Each image is looked up inside its own inflated page, so the order of the views list
		// must match the ids guide_1 to guide_3.
		guideOne = (ImageView) views.get(0).findViewById(R.id.guide_1);
		guideOne.setScaleType(ImageView.ScaleType.FIT_XY);
		guideTwo = (ImageView) views.get(1).findViewById(R.id.guide_2);
		guideTwo.setScaleType(ImageView.ScaleType.FIT_XY);
		guideThree = (ImageView) views.get(2).findViewById(R.id.guide_3);
		guideThree.setScaleType(ImageView.ScaleType.FIT_XY);

		viewPager = (ViewPager) this.findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		this.guideOne.setOnClickListener(new GuideOneClickListener(this));
		this.guideTwo.setOnClickListener(new GuideTwoClickListener(this));
		// The third image gets both a touch and a click listener.
		this.guideThree.setOnTouchListener(new GuideThreeTouchListener(this));

		this.guideThree.setOnClickListener(new GuideThreeClickListener(this));

	}

	/**
	 * Empty body that does not call super, so pressing back does nothing here.
	 */
	@Override
	public void onBackPressed() {
	};
}
