/*
 * Lists the playlist songs from PlaylistDao as "name - nickname" and marks with "♪ " the song
 * whose songId equals the "id" extra. Tapping a row finishes with RESULT_OK, putting the row
 * position in "pos", the whole list in "songlist", the song's nickname, and its star's weibo in
 * "weibo" (null when StarDao finds no such star).
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.db.star.PlaylistDao;
import cn.norbero.db.star.StarDao;
import cn.norbero.db.star.StarRecord;
import cn.norbero.ds.star.StarSongInfo;

import java.util.ArrayList;

/**
 * The songs played so far (extra id: the song playing). A tap gives the player the list to play
 * from that song on: pos, songlist, and the song's star as nickname and weibo.
 */
public class StarSongPlayListAct extends BaseAct implements AdapterView.OnItemClickListener {
	/**
	 * Kept in the same order as the rows, so a row position indexes this list directly.
	 */
	private ArrayList<StarSongInfo> songs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_song_playlist);
		((TextView) findViewById(R.id.tv_title)).setText("播放列表");
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		songs = PlaylistDao.getAll(this);
		ArrayList<String> names = new ArrayList<String>();
		for (StarSongInfo song : songs) {
			// Without an "id" extra, equals(null) is false for every song, so no row is marked.
			names.add((song.songId.equals(getIntent().getStringExtra("id")) ? "♪ " : "") + song.name + " - " + song.nickname);
		}
		ListView list = (ListView) findViewById(R.id.star_playlist);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The star is looked up only on a tap, by the tapped song's starId.
		StarRecord star = StarDao.queryById(this, songs.get(position).starId);
		setResult(RESULT_OK, new Intent().putExtra("pos", position).putParcelableArrayListExtra("songlist", songs)
				.putExtra("nickname", songs.get(position).nickname).putExtra("weibo", star == null ? null : star.weibo));
		finish();
	}
}
