/*
 * Builds the star screen's rows, one per StarSection, with a cell for each star in it. Tapping a
 * cell opens that star's songs. setData supplies the sections and setImageSize the cover size, and
 * both must be called before the list draws. A cover that can't be loaded from disk is queued for
 * download under the star's id. onConverted passes that id to the host's uiHandler.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.ds.StarSection;
import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;

import java.util.ArrayList;

import util.AvatarUploader;

/**
 * The star list's rows (StarSection): each star a cell tagged with its id, showing its cover and
 * nickname; a tap opens the star's songs. A cover not yet kept is downloaded, and the screen shows it
 * then (message 2512).
 */
class StarListAdapter extends BaseAdapter implements View.OnClickListener, AvatarUploader.ConvertCallback {
	private final StarShowAct host;
	/**
	 * A single downloader serves every cell. It saves into the avatar directory and reports each
	 * finished request to onConverted.
	 */
	private final AvatarUploader downloader = new AvatarUploader(AppSettings.getInstance().getAvatarDir(), this);
	/**
	 * This is a raw list; each element is cast to StarSection when used.
	 */
	private ArrayList sections;
	/**
	 * These stay 0 until setImageSize is called, and loadBitmap decodes covers at this size.
	 */
	private int imageWidth;
	private int imageHeight;

	StarListAdapter(StarShowAct host) {
		this.host = host;
	}

	void setData(ArrayList sections) {
		this.sections = sections;
	}

	void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	@Override
	public int getCount() {
		// There are zero rows until setData has been given a list.
		return sections == null ? 0 : sections.size();
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(host);
		LinearLayout row = (LinearLayout) inflater.inflate(R.layout.star_list_item, parent, false);
		StarSection section = (StarSection) sections.get(position);
		// The top star, if any, comes first, so it gets the row's first cell.
		ArrayList<StarBriefInfo> stars = new ArrayList<StarBriefInfo>();
		if (section.topStar != null) {
			stars.add(section.topStar);
		}
		stars.addAll(section.stars);
		for (StarBriefInfo star : stars) {
			View cell = inflater.inflate(R.layout.star_list_cell, row, false);
			// The star id is what onClick looks the star up by.
			cell.setTag(star.id);
			cell.setOnClickListener(this);
			((TextView) cell.findViewById(R.id.StarListStarName)).setText(star.nickname);
			// A null cover means it isn't stored at this size yet.
			Bitmap cover = BitmapUtil.loadBitmap(star.coverUrl, imageWidth, imageHeight);
			if (cover != null) {
				CommonUtil.setImageBitmap(host, (ImageView) cell.findViewById(R.id.StarListStarView), cover);
			} else {
				AvatarUploader.ConvertRequest request = new AvatarUploader.ConvertRequest();
				request.url = star.coverUrl;
				// The star id comes back as onConverted's tag and then as message 2512's arg1.
				request.tag = star.id;
				downloader.add(request);
			}
			row.addView(cell);
		}
		return row;
	}

	@Override
	public void onClick(View cell) {
		for (Object section : sections) {
			// The section's list is copied so that adding the top star below doesn't change the
			// section itself.
			ArrayList<StarBriefInfo> stars = new ArrayList<StarBriefInfo>(((StarSection) section).stars);
			if (((StarSection) section).topStar != null) {
				stars.add(((StarSection) section).topStar);
			}
			for (StarBriefInfo star : stars) {
				// Cell order doesn't matter for the lookup; the first star whose id equals the tag
				// wins, and the loop returns right after.
				if (cell.getTag().equals(star.id)) {
					ArrayList<StarBriefInfo> list = new ArrayList<StarBriefInfo>();
					list.add(star);
					// The song screen takes a list, so the star is wrapped in a one-element list
					// under the "list" extra.
					host.startActivity(new Intent(host, StarSongListAct.class).putParcelableArrayListExtra("list", list));
					return;
				}
			}
		}
	}

	@Override
	public void onConverted(int tag, boolean ok) {
		if (ok) {
			// A failed download sends nothing, so that cell keeps no cover.
			host.uiHandler.obtainMessage(2512, tag, 0).sendToTarget();
		}
	}
}
