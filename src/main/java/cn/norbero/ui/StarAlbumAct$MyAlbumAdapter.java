package cn.norbero.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.norbero.db.star.StarPhoto$Item;

/**
 * Page count follows activity.photos, and is 0 while it is null.
 */
public class StarAlbumAct$MyAlbumAdapter extends FragmentStatePagerAdapter {
		final StarAlbumAct activity;

		public StarAlbumAct$MyAlbumAdapter(StarAlbumAct activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.photos == null ? 0 : activity.photos.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = ((StarPhoto$Item) activity.photos.get(position)).url;
			// Each fragment receives the activity's currentIndex at creation time, not its own
			// position.
			int currentIndex = activity.currentIndex;
			activity.photos.size();
			return FragmentOtherAlbum.newInstance(url, currentIndex);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
