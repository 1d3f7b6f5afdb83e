/*
 * Lays out each of an adapter's views side by side in one row that scrolls sideways, and passes a
 * tap on a view, with its position, to the listener.
 */
package cn.norbero;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the views of an adapter; a tap on one reports it and its position.
 */
public class MyGallery extends HorizontalScrollView {
	private final LinearLayout row;
	private OnGalleryItemClickListener listener;

	public interface OnGalleryItemClickListener {
		void onGalleryItemClick(View view, int position);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		// HorizontalScrollView takes a single child, so all items go into this row.
		addView(row);
	}

	public void setOnGalleryItemClickListener(OnGalleryItemClickListener listener) {
		this.listener = listener;
	}

	/** Empties the strip. */
	public void reset() {
		row.removeAllViews();
	}

	public void setGalleryAdapter(BaseAdapter adapter) {
		// Clearing first makes a new adapter replace the old items rather than add to them.
		reset();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// No view is recycled: each item is built once, with a null convertView.
			final View view = adapter.getView(i, null, row);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so it may be set after the adapter.
					if (listener != null) {
						listener.onGalleryItemClick(view, position);
					}
				}
			});
			row.addView(view);
		}
	}
}
