/*
 * Pages through a star's photo list in a ViewPager, with left and right arrows and a position
 * counter. onCreate reads the start index, name, count text and photo list from the intent, clamps
 * the start index into the list, and installs MyAlbumAdapter. The adapter builds one
 * FragmentOtherAlbum per photo URL. onPageSelected keeps the arrows and counter in step with the
 * current page. showPhoto puts a loaded bitmap onto the page tagged with a given position, through
 * the AlbumHandler.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.db.star.StarPhoto;
import cn.norbero.util.BitmapUtil;

import java.util.ArrayList;

public class StarAlbumAct extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {

	private Button backButton;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private TextView titleView;
	private TextView countView;
	ViewPager photoPager;

	/**
	 * StarPhoto.Item entries from the "list" extra; the adapter and showPhoto index into it by
	 * page position.
	 */
	ArrayList photos;
	/**
	 * Passed unchanged to every fragment the adapter creates.
	 */
	int currentIndex = 0;
	private String starName;
	private String photoCount;
	private int startIndex;
	AlbumHandler uiHandler;

	/** 把已加载的图片显示到对应页 */
	static void showPhoto(StarAlbumAct act, int position) {
		// Pages are found by a tag equal to their position; if no such page is attached, nothing
		// happens.
		View page = act.photoPager.findViewWithTag(position);
		if (page != null) {
			ImageView photoView = (ImageView) page.findViewById(R.id.imgPhoto);
			// The bitmap is loaded on the calling thread, and only the view update is posted to
			// the UI handler.
			Bitmap bitmap = BitmapUtil.loadBitmap(((StarPhoto.Item) act.photos.get(position)).url);
			if (bitmap != null) {
				act.uiHandler.post(new AlbumImageRunnable(act, photoView, bitmap));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_album);
		uiHandler = new AlbumHandler(this);
		Intent intent = getIntent();
		if (intent != null) {
			startIndex = intent.getIntExtra("index", 0);
			starName = intent.getStringExtra("starname");
			photoCount = intent.getStringExtra("photocount");
			photos = intent.getParcelableArrayListExtra("list");
		}
		if ((photos != null) && (photos.size() > 0)) {
			// With a non-empty list, an out-of-range index is clamped: 9 with 5 photos becomes 4,
			// and -2 becomes 0.
			startIndex = Math.max(startIndex, 0);
			startIndex = Math.min(startIndex, photos.size() - 1);
		}
		titleView = (TextView) findViewById(R.id.album_title);
		countView = (TextView) findViewById(R.id.album_count);
		titleView.setText(starName);
		// This first counter uses the count string from the intent; the onPageSelected call at the
		// end of onCreate replaces it with one based on the list size.
		countView.setText("(" + (startIndex + 1) + "/" + photoCount + ")");

		backButton = (Button) findViewById(R.id.btnCamera);
		backButton.setOnClickListener(new BackClickListener(this));
		rightArrow = (ImageView) findViewById(R.id.imgApRightArrow);
		leftArrow = (ImageView) findViewById(R.id.imgApLeftArrow);
		photoPager = (ViewPager) findViewById(R.id.viewPager1);

		photoPager.setAdapter(new MyAlbumAdapter(StarAlbumAct.this,
				getSupportFragmentManager()));
		photoPager.setCurrentItem(startIndex);
		photoPager.setOnPageChangeListener(this);
		photoPager.setOnTouchListener(this);
		// Called directly because setCurrentItem ran before this listener was attached and so did
		// not reach it.
		onPageSelected(startIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The left arrow hides on the first page and the right arrow on the last; an empty list
		// hides both.
		if ((position == 0) || (photos.size() == 0)) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}
		if ((position == (photos.size() - 1)) || (photos.size() == 0)) {
			rightArrow.setVisibility(View.GONE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
		}
		// Position equals size only for an empty list at position 0, which gives "0/0". Otherwise
		// the counter reads position + 1 over size, e.g. position 2 of 5 shows "3/5".
		if (position == photos.size()) {
			countView.setText("0/" + String.valueOf(photos.size()));
		} else {
			countView.setText(String.valueOf(position + 1)
					+ "/" + String.valueOf(photos.size()));
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch to the pager, so swiping still works.
		return false;
	}

	static class MyAlbumAdapter extends FragmentStatePagerAdapter {
		final StarAlbumAct activity;

		public MyAlbumAdapter(StarAlbumAct activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// A missing list gives an empty pager.
			return activity.photos == null ? 0 : activity.photos.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = ((StarPhoto.Item) activity.photos.get(position)).url;
			// Each fragment gets the activity's currentIndex rather than its own position.
			int currentIndex = activity.currentIndex;
			activity.photos.size();
			return FragmentOtherAlbum.newInstance(url, currentIndex);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
}
