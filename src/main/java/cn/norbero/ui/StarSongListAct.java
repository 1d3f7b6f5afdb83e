/*
 * Shows one star's songs: it takes the first star brief from the intent's "list" extra, sizes the
 * cover area from the screen width and sets the title and a cached cover image. It then either
 * starts a remote song loader, when the app state holds a non-empty song update flag, or sends
 * message 2212 to its handler. A SongObserver registered in onCreate is unregistered in onDestroy,
 * and notifySongListChanged asks the attached adapter to redraw. Tapping a row opens the player
 * with the whole song list and the tapped position.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norbero.AppState;
import cn.norbero.R;
import cn.norbero.db.star.SongDao;
import cn.norbero.db.star.SongObserver;
import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.net.task.SongListLoader;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;
import util.EmptyChecks;

import java.util.ArrayList;

/**
 * 用于显示某位艺星的歌曲列表
 * 
 *
 */
public class StarSongListAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Tag string for log output from this screen.
	 */
	private final String logTag = "StarSongListAct";
	/**用于显示歌曲的列表控件**/
	ListView songListView;
	/**当歌曲列表无数据时的显示**/
	private View emptyView;
	/**获取歌曲列表的Loader**/
	private SongListLoader songLoader;
	/**用于存放歌曲列表**/
	ArrayList songList;
	/**歌曲列表封面控件**/
	private ImageView coverView;
	/**返回按钮**/
	private Button backButton;
	/**列表操作句柄**/
	SongListHandler handler;
	/**歌曲列表弹出时接收的变量**/
	private ArrayList<StarBriefInfo> briefList = new ArrayList<StarBriefInfo>();
	/**歌曲列表弹出时接收的变量**/
	StarBriefInfo brief = null;
	/**标题栏的返回按钮事件**/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TopBarBackBtn:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_star_songlist);
		handler = new SongListHandler(this);
		backButton = (Button) this.findViewById(R.id.TopBarBackBtn);
		backButton.setOnClickListener(this);
		backButton.setText("返回");
		TextView titleView = (TextView) this.findViewById(R.id.TopBarTitleView);
		
		coverView = (ImageView) findViewById(R.id.SongListCoverView);
		Display display = getWindowManager().getDefaultDisplay();
		int coverHeightScrn = display.getWidth();
		LinearLayout coverLayout = (LinearLayout) this.findViewById(R.id.SongListCoverLayout);
		LinearLayout.LayoutParams coverLp = (android.widget.LinearLayout.LayoutParams) coverLayout.getLayoutParams();
		// Cover height is 6/13 of the display width; a 1080 px wide screen gives 1080 * 6 / 13 =
		// 498 px.
		coverLp.height = coverHeightScrn * 6 / 13;
		coverLayout.setLayoutParams(coverLp);
		
		songListView = (ListView) this.findViewById(R.id.MainStarSongListView);
		songListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.TextMainStarSonglist);
		// The list shows this view instead of rows while its adapter is empty.
		songListView.setEmptyView(emptyView);
		Intent i = this.getIntent();
		if(i != null){
			// Replaces the default empty list with the intent's list, and the first entry becomes
			// the displayed star; brief must be non-null by the next statement.
			briefList = i.getParcelableArrayListExtra("list");
			brief = briefList.get(0);
		}
		// An empty nickname falls back to the generic title.
		if (TextUtils.isEmpty(brief.nickname)) {
			titleView.setText("歌曲列表");
		} else {
			titleView.setText(brief.nickname);
		}
		Bitmap cacheBitmap = null;
		if (brief != null && !TextUtils.isEmpty(brief.coverUrl)) {
			cacheBitmap = BitmapUtil.loadBitmap(brief.coverUrl, coverWidth, coverHeight);
		}
		if (cacheBitmap != null) {
			CommonUtil.setImageBitmap(this, coverView, cacheBitmap);
		}
		String key = AppState.getInstance().getSongUpdateFlag();
		
		// A non-empty song update flag triggers a remote load; any earlier loader is cancelled so
		// only one callback reports back.
		if(!EmptyChecks.isEmpty(key)){
			if(songLoader != null){
				songLoader.cancel();
				songLoader = null;
			}
			songLoader = new SongListLoader(this);
			// The request parameters come from SongDao for this star's id, passed as a string.
			songLoader.setParam(SongDao.getSongParam(getApplicationContext(), brief.id + ""));
			songLoader.setListener(new SongListCallback(this));
			songLoader.start();
		}else{
			// Message 2212 is handled by SongListHandler when no remote load is needed.
			handler.sendEmptyMessage(2212);
		}
		songListView.setAdapter(new SongListAdapter(this, this));
		// Registration here is paired with the unregister call in onDestroy.
		SongDao.registerObserver(this.dataObserver);
	}
	
	
	/**
	 * 当歌曲被点击后，启动起一个播放界面，并且播放被点击的那首歌曲
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// songList stays null until data arrives, and the size check also rejects positions beyond
		// it, such as a tap on a stale row.
		if (songList != null && songList.size() > position) {
			Intent intent = new Intent(this, StarSongPlayAct.class);
			// Passes the whole list with the index so the player can step to the previous and next
			// songs itself.
			intent.putParcelableArrayListExtra("songlist", songList);
			intent.putExtra("nickname", this.brief.nickname);
			intent.putExtra("weibo", this.brief.weibo);
			intent.putExtra("pos", position);
			startActivity(intent);
		}
	}
	
	/**
	 * 对于歌曲列表的观察者
	 */
	private SongObserver dataObserver = new SongDataObserver(this);
	
	/**
	 * 用于通知歌曲列表进行刷新
	 * 
	 */
	void notifySongListChanged(){
		// The adapter must be a BaseAdapter for this cast to succeed.
		if(songListView.getAdapter()!=null){
			((BaseAdapter)songListView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the observer is no longer reached after teardown
		// starts.
		SongDao.unregisterObserver(this.dataObserver);
		super.onDestroy();
	}
	
}
