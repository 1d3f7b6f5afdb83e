/*
 * Plays a star's songs with a MediaPlayer: the intent supplies the song list, start index,
 * nickname and weibo. showSong fills the title and cover, then startPlayback starts a
 * SongUrlLoader, records the song in the playlist table if it is absent, prefers a finished local
 * download over the stream URL, and prepares the player asynchronously. onPrepared starts playing
 * and schedules the progress updater. Previous and next move the index within the list's bounds
 * and restart playback, and choosing from the playlist screen returns through onActivityResult
 * with request code 1. The download button enqueues the file with DownloadManager and stores the
 * download id, and onDestroy stops, unschedules and releases everything.
 */
package cn.norbero.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.db.DbHelper;
import cn.norbero.db.star.DownloadDao;
import cn.norbero.db.star.DownloadRecord;
import cn.norbero.db.star.PlaylistDao;
import cn.norbero.db.star.StarDao;
import cn.norbero.db.star.StarRecord;
import cn.norbero.ds.star.StarSongInfo;
import cn.norbero.mediaplayer.FileNameUtil;
import cn.norbero.net.task.SongUrlLoader;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;
import util.EmptyChecks;
import log.Logger;
import cn.norbero.util.MusicUtil;
import cn.norbero.util.ShareUtil;
import cn.norbero.util.ImageUrls;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 歌曲播放器
 * 
 *
 */
public class StarSongPlayAct extends BaseAct implements MediaPlayer.OnPreparedListener, View.OnClickListener{
	/**MediaPlayer**/
	MediaPlayer mediaPlayer;
	/**歌曲播放的index**/
	int position = 0;
	/**歌曲播放列表**/
	private ArrayList<StarSongInfo> playlist;
	/**当前播放的歌曲信息**/
	StarSongInfo currentSong;
	private Button closeButton;
	/**播放列表按钮**/
	private ImageView playlistButton;
	private Button previousButton;
	private Button playButton;
	private Button nextButton;
	/**分享按钮**/
	private TextView shareView;
	/**下载按钮**/
	private TextView downloadView;
	/**标题**/
	private TextView titleView;
	/**歌曲名**/
	private TextView nameView;
	/**
	 * Kept equal to currentSong.name whenever the current song changes.
	 */
	private String songName;
	private String nickname;
	private String weibo;
	/**用于播放进度的Ui更新**/
	Handler handler;
	/**进度条控件**/
	SeekBar seekBar;
	/**当前正在播放的歌曲封面控件**/
	ImageView coverView;
	private SongUrlLoader urlLoader;
	/**
	 * Rebuilt with a single entry each time a new song is added to the playlist table.
	 */
	private ArrayList recentList;
	private final String logTag = "StarSongPlayAct";
	/**用于更新播放进度**/
	Runnable progressUpdater = new ProgressUpdater(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// A null result, for example after backing out, leaves playback unchanged; request 1 comes
		// from the playlist button.
		if(data != null){
			switch(requestCode){
			case 1:
				// Reads the new list and index, then showSong refreshes the views and restarts
				// playback.
				applyIntent(data);
				showSong();
				break;
			
			}
		}
	}
	
	
	/**
	 * 从Intent中读取播放参数
	 * 
	 * @param intent
	 */
	private void applyIntent(Intent intent){
		if(intent != null){
			// The index defaults to 0; the list extra must be present and the index within it, or
			// the get call throws.
			position = intent.getIntExtra("pos", 0);
			this.playlist = intent.getParcelableArrayListExtra("songlist");
			this.nickname = intent.getStringExtra("nickname");
			this.weibo = intent.getStringExtra("weibo");
			currentSong = playlist.get(position);
			songName = currentSong.name;
		}
	}
	
	/**
	 * 展示界面与开始播放
	 */
	private void showSong(){
		if(currentSong != null){
			titleView.setText(songName);
			nameView.setText(songName);
			// The cover and imageUrl are set only when the star record exists; imageUrl is later
			// sent with share content.
			StarRecord sr = StarDao.queryById(this, currentSong.starId);
			if(sr != null){
			currentSong.imageUrl = sr.photoUrl;
			String cover = ImageUrls.getUrl(sr.photoUrl, 5);
			Picasso.with(this)
			.load(cover)
			.placeholder(AppSettings.getInstance().getDefaultAvatarRes())
			.into(coverView);
			}
			startPlayback();
		}
	}
	
	/**
	 * 启动播放
	 */
	private void startPlayback(){
		// The stream URL is taken before the URL loader starts and is used below when no local
		// file exists.
		String url = currentSong.url;
		urlLoader = new SongUrlLoader(this);
		// songId must be numeric, or parseInt throws NumberFormatException.
		urlLoader.setParams(Integer.parseInt(currentSong.songId), 1, -1);
		urlLoader.setListener(new SongUrlCallback(this));
		urlLoader.start();
		
		boolean hasSong = false;
		Logger.debug("hasSong");
		// Counts playlist-table rows whose id equals this song id, closing the cursor once the
		// count is read.
		SQLiteDatabase db = DbHelper.getInstance(this).getWritableDatabase();
		if(db != null){
			Cursor cursor = null;
			String sql = "select * from tb_starsongplaylist where id = ?";
			cursor = db.rawQuery(sql, new String[]{ String.valueOf(currentSong.songId) });
			if(cursor != null){
				int count = cursor.getCount();
				if(count > 0){
					hasSong = true;
				}
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
		}
		// Adds the song only when absent, so replaying a song never inserts a duplicate row.
		if(!hasSong){
			recentList = new ArrayList();
			StarSongInfo s = new StarSongInfo();
			s.starId = currentSong.starId;
			s.nickname = this.nickname;
			s.songId = currentSong.songId;
			s.name = currentSong.name;
			s.url = currentSong.url;
			recentList.add(s);
			PlaylistDao.addAll(this, recentList);
		}
		
		String playUrl = "";
		DownloadRecord dr = DownloadDao.findBySongId(this, currentSong.songId);
		// A local file is used only for status 1; its path is the app's external Downloads folder
		// plus the URL's file name, for example "/x/Download" and "a.mp3" give
		// "/x/Download/a.mp3".
		if(dr != null && dr.status == 1){
			String destinationDownloadFolder = this.getExternalFilesDir(
					Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
			String targetFileName = FileNameUtil.getFileName(currentSong.url);
			if(!TextUtils.isEmpty(destinationDownloadFolder)
				&& !TextUtils.isEmpty(targetFileName)){
				if(!destinationDownloadFolder.endsWith("/")){
					destinationDownloadFolder += "/";
				}
				playUrl = destinationDownloadFolder + targetFileName;
				File f = new File(playUrl);
				// If the file is gone, the record is deleted and playback falls back to streaming.
				if(!f.exists()){
					playUrl = "";
					DownloadDao.delete(this, dr.downloadId);
				}
			}
		}
		// reset returns the player to the idle state, which setDataSource requires even when a
		// song was playing.
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			if(!TextUtils.isEmpty(playUrl)){
				//play local file
				Uri uri = Uri.parse(playUrl);
				mediaPlayer.setDataSource(getApplicationContext(), uri);
			}else{
				// Message 2216 is sent only when streaming, not for local files.
				handler.sendEmptyMessage(2216);
				//play url
				mediaPlayer.setDataSource(url);
			}
			// Preparation runs in the background and onPrepared starts playback when it completes.
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用本地缓存的图片更新歌曲封面
	 */
	void updateCover() {
		// Loads the star's photo from the local bitmap cache; a missing record, empty URL or
		// uncached image leaves the cover unchanged.
		Bitmap bitmap = null;
		StarRecord sr = StarDao.queryById(this, currentSong.starId);
		if(sr != null && !TextUtils.isEmpty(sr.photoUrl)){
			bitmap = BitmapUtil.loadBitmap(sr.photoUrl);
		}
		if(bitmap != null){
			CommonUtil.setImageBitmap(this, coverView, bitmap);
		}
	}

	/**
	 * 当媒体文件转换播放后，不会自动播放，那么我们播放就要启动音乐，同时将进度条
	 * 与播放音乐的刷新绑定
	 * 
	 * @param mediapplayer
	 */
	@Override
	public void onPrepared(MediaPlayer mediapplayer) {
		mediaPlayer.start();
		playButton.setSelected(true);
		// The seek bar's maximum is the duration in milliseconds, so progress must be set in the
		// same unit.
		seekBar.setMax(mediaPlayer.getDuration());
		// Removing pending callbacks before posting keeps a single updater running; the first tick
		// comes after 1000 ms.
		handler.removeCallbacks(progressUpdater);
		handler.postDelayed(progressUpdater, 1000l);
	}
	

	/**
	 * 处理按钮事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TopBarBackBtn:
			finish();
			break;
			
		case R.id.StarSongPlayListBtn:{
			// Sends the current song id and playing state; the chosen song returns through
			// onActivityResult with request code 1.
			Intent intent = new Intent(this, StarSongPlayListAct.class);
			intent.putExtra("id", currentSong.songId);
			intent.putExtra("play", this.mediaPlayer.isPlaying());
			this.startActivityForResult(intent, 1);
		}break;
		
		case R.id.StarSongPlayPreviousBtn:
			// Previous is ignored at index 0; otherwise the player is reset and the progress and
			// play state are cleared before the new song starts.
			if(playlist != null && position - 1 >= 0){
				mediaPlayer.reset();
				seekBar.setProgress(0);
				playButton.setSelected(false);
				position--;
				currentSong = playlist.get(position);
				songName = currentSong.name;
				titleView.setText(songName);
				nameView.setText(songName);
				startPlayback();
			}
			break;
			
		case R.id.StarSongPlayBtn:
			// Toggles play and pause, and the button's selected state follows isPlaying after the
			// call.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			} else {
				mediaPlayer.start();
			}
			playButton.setSelected(mediaPlayer.isPlaying());
			break;
			
		case R.id.StarSongPlayNextBtn:
			// Next is ignored at the last entry: with 3 songs and position 2, position + 1 equals
			// the size.
			if(playlist != null && playlist.size() > position + 1){
				mediaPlayer.reset();
				seekBar.setProgress(0);
				playButton.setSelected(false);
				position++;
				currentSong = playlist.get(position);
				songName = currentSong.name;
				titleView.setText(songName);
				nameView.setText(songName);
				startPlayback();
			}
			break;
		case R.id.StarSongPlayShareBtn:
			// The share text combines weibo, the song name and the share URL from MusicUtil; key
			// c1 carries the text and c2 the cover image URL.
			StringBuffer sb = new StringBuffer();
			sb.append("@示例应用：我正在收听")
			.append(this.weibo)
			.append(" 的《")
			.append(currentSong.name)
			.append("》点击：【")
			.append(MusicUtil.getShareUrl(currentSong.url))
			.append("】");
			Map shareInfo = new HashMap();
			shareInfo.put("c1", sb.toString());
			shareInfo.put("c2", currentSong.imageUrl);
			ShareUtil.share(this, shareInfo);
			break;
		case R.id.StarSongPlayDownloadBtn:{
			// An existing record whose status is not 2, or whose local path is empty, sends
			// message 2213 and stops; a status 2 record with a path continues to a new enqueue.
			DownloadRecord dr = DownloadDao.findBySongId(this, currentSong.songId);
			if(dr != null){
				if(dr.status != 2
					|| EmptyChecks.isEmpty(dr.localPath)){
					handler.sendEmptyMessage(2213);
					break;
				}
			}
			String id = currentSong.songId;
			String url = currentSong.url;
			
			// Enqueues only while external storage is mounted and both the id and file name are
			// non-empty; in the other cases 2214 is still sent below.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				String targetFileName = FileNameUtil.getFileName(url);
				if(!TextUtils.isEmpty(id)
					&& !TextUtils.isEmpty(targetFileName)){
					try{
						Uri mUri = Uri.parse(url);
						DownloadManager.Request mRequest = new DownloadManager.Request(mUri);
						// The MIME type is derived from the URL's file extension.
						mRequest.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
						mRequest.setVisibleInDownloadsUi(true);
						// Saves under the same external Downloads folder and file name that
						// startPlayback checks for a local copy.
						mRequest.setDestinationInExternalFilesDir(StarSongPlayAct.this,
										Environment.DIRECTORY_DOWNLOADS, targetFileName);
						DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
						long enqueueId = mDownloadManager.enqueue(mRequest);
						DownloadManager.Query mQuery = new DownloadManager.Query();
						mQuery.setFilterById(enqueueId);
						Cursor mCursor = mDownloadManager.query(mQuery);
						if(mCursor != null){
							mCursor.close();
						}
						// The record links the download id to the numeric song id; a non-numeric
						// id throws here and falls to the catch block.
						DownloadRecord download = new DownloadRecord();
						download.downloadId = enqueueId;
						download.songId = Integer.valueOf(id);
						DownloadDao.insert(this, download);
					}catch(Exception e){
						Logger.debug(new StringBuilder("download service error = ")
							.append(e.getMessage()).toString());
						break;
					}
				}
			}
			// Message 2214 is sent unless enqueueing the download threw.
			handler.sendEmptyMessage(2214);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_star_song_play);
		handler = new SongPlayHandler(this);
		
		// Reads the intent before the views exist; showSong, which writes to the views, runs only
		// after they and the player are set up.
		applyIntent(getIntent());
		
		seekBar = (SeekBar) findViewById(R.id.StarSongPlaySeekBar);
		seekBar.setOnSeekBarChangeListener((ProgressUpdater) progressUpdater);
		nameView = (TextView) this.findViewById(R.id.StarSongPlayNameView);
		titleView = (TextView) this.findViewById(R.id.TopBarTitleView);
		closeButton = (Button) this.findViewById(R.id.TopBarBackBtn);
		playlistButton = (ImageView) this.findViewById(R.id.StarSongPlayListBtn);
		playlistButton.setBackgroundResource(R.drawable.selector_star_playlist_button);
		previousButton = (Button) this.findViewById(R.id.StarSongPlayPreviousBtn);
		playButton = (Button) this.findViewById(R.id.StarSongPlayBtn);
		nextButton = (Button) this.findViewById(R.id.StarSongPlayNextBtn);
		coverView = (ImageView) this.findViewById(R.id.StarSongPlayCoverView);
		
		shareView = (TextView) this.findViewById(R.id.StarSongPlayShareBtn);
		downloadView = (TextView) this.findViewById(R.id.StarSongPlayDownloadBtn);
		
		closeButton.setOnClickListener(this);
		playlistButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		
		// The player and its prepared listener must exist before showSong, because startPlayback
		// resets it and prepares it straight away.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		showSong();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping and unscheduling the updater before release keeps the progress task from
		// touching a released player.
		mediaPlayer.stop();
		handler.removeCallbacks(progressUpdater);
		mediaPlayer.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	
	
}
