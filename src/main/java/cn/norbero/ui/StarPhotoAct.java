/*
 * Shows a star's album thumbnails in a grid. onCreate reads the uid, type, nickname and title
 * extras, shows the progress bar, and posts PhotoLoadRunnable after 100 ms. The static showPhoto
 * draws one cell's thumbnail from its item's image path. Tapping a cell opens StarAlbumAct with
 * the whole list and the tapped index.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.db.star.StarPhoto;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;

import java.util.ArrayList;

/**
 * 明星相册列表
 */
public class StarPhotoAct extends BaseAct implements AdapterView.OnItemClickListener {

	private TextView nicknameView;
	
	private TextView titleView;
	
	private Button backButton;
	
	GridView photoGrid;
	
	ArrayList photoItems;
	
	ProgressBar progressBar=null;
	
	StarPhotoAdapter photoAdapter;
	
	String userId;
	
	String photoType;
	
	private String nickname;
	
	private String albumTitle;

	// 为指定位置的格子显示照片
	static void showPhoto(StarPhotoAct act, int position) {
		// Every guard must pass: a null or empty list, or a position outside 0 to size-1, does
		// nothing. For example, position 5 with 5 items is skipped.
		if (act.photoItems != null && act.photoItems.size() != 0 && position < act.photoItems.size() && position >= 0) {
			// Cells are found by a tag equal to their position. A cell not currently in the grid
			// gives null and is skipped.
			View itemView = act.photoGrid.findViewWithTag(position);
			if (itemView != null) {
				ImageView photoView = (ImageView) itemView.findViewById(2131493965);
				StarPhoto.Item item = (StarPhoto.Item) act.photoItems.get(position);
				if (item != null) {
					Bitmap bitmap = BitmapUtil.loadBitmap(item.path);
					if (bitmap != null) {
						// The bitmap loaded from item.path is shrunk by BitmapUtil.createThumbnail
						// before being set.
						CommonUtil.setImageBitmap(act, photoView, BitmapUtil.createThumbnail(bitmap));
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_photo);
		
		handler=new StarPhotoHandler(this, (byte) 0);
		
		userId=getIntent().getStringExtra("uid");
		photoType=getIntent().getStringExtra("type");
		nickname=getIntent().getStringExtra("nickname");
		albumTitle=getIntent().getStringExtra("title");
		
		nicknameView= (TextView) findViewById(R.id.star_photo_nickname);
		nicknameView.setText(nickname);
		
		titleView= (TextView)findViewById(R.id.star_photo_title);
		titleView.setText("("+albumTitle+")");
		
		backButton= (Button)findViewById(R.id.star_photo_back);
		backButton.setOnClickListener(new PhotoBackListener(this));
		
		progressBar=(ProgressBar) findViewById(R.id.star_photo_progress);
		progressBar.setVisibility(View.VISIBLE);
		
		photoGrid=(GridView) findViewById(R.id.star_photo_grid);
		photoGrid.setOnItemClickListener(this);
		
		handler.postDelayed(new PhotoLoadRunnable(this), 100L);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent= new Intent(this,StarAlbumAct.class);
		intent.putExtra("index", position);
		intent.putExtra("starname", nickname);
		intent.putExtra("photocount", ((StarPhoto.Item) photoItems.get(position)).photoCount);
		// The whole list travels to the album, so its items must be Parcelable at runtime for this
		// extra to work.
		intent.putParcelableArrayListExtra("list",photoItems);
		startActivityForResult(intent, 0);
	}
}
