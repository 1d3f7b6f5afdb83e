/*
 * Shows StarSongListAct's songList as numbered rows, one stock single-line text row per song.
 */
package cn.norbero.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norbero.ds.star.StarSongInfo;

/**
 * The rows of StarSongListAct: each song's number and name.
 */
class SongListAdapter extends BaseAdapter {
	private final Context context;
	private final StarSongListAct host;

	SongListAdapter(Context context, StarSongListAct host) {
		this.context = context;
		this.host = host;
	}

	@Override
	public int getCount() {
		// There are zero rows until the host has loaded its songs.
		return host.songList == null ? 0 : host.songList.size();
	}

	@Override
	public Object getItem(int position) {
		return host.songList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which is why the whole row is cast to
			// TextView below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText((position + 1) + ". " + ((StarSongInfo) getItem(position)).name);
		return convertView;
	}
}
