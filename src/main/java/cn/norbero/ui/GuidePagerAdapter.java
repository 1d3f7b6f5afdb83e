/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at a position to the pager
 * and returns the view itself as the page's key. That is why isViewFromObject compares by
 * identity, and destroyItem removes the same view again. The activity argument is unused.
 */
package cn.norbero.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The intro's pages, one view each.
 */
class GuidePagerAdapter extends PagerAdapter {
	private final List<View> views;

	GuidePagerAdapter(IntroduceAct act, List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
