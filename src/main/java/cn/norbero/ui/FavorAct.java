/*
 * Lists the people the current user has liked, read from local follow records for AppConfig.uid.
 * Each record is turned into a FavorMailItem row and shown through a FavorAdapter of type 1, which
 * hides the greeting button. The pull-to-refresh list is used only through its inner ListView. The
 * loading bar and right button are hidden, since the screen shows only local records. Tapping a
 * row opens PersonAct for the uid the adapter tagged on that row.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.R;
import cn.norbero.db.FollowInfo;
import cn.norbero.ds.FavorMailItem;
import cn.norbero.ui.match.PersonAct;
import cn.norbero.ui.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我喜欢的：在缘分里喜欢过的人（本地记录），点一行打开对方的主页
 */
public class FavorAct extends BaseAct implements OnClickListener, OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_favor);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.favor_pb_loading).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("我喜欢的");
		ArrayList<FavorMailItem> items = new ArrayList<FavorMailItem>();
		for (FollowInfo.Item follow : FollowInfo.query(this, AppConfig.uid)) {
			FavorMailItem item = new FavorMailItem();
			// contact carries the uid; the adapter tags each row with it, and onItemClick reads it
			// back.
			item.contact = follow.uid;
			item.nickname = follow.nickname;
			item.avatar = follow.avatar;
			item.age = follow.age;
			item.height = follow.height;
			item.city = follow.city;
			items.add(item);
		}
		ListView list = ((PullToRefreshListView) findViewById(R.id.favor_listview)).getRefreshableView();
		FavorAdapter adapter = new FavorAdapter(this, handler, 1);
		adapter.setItems(items, false);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		TextView empty = (TextView) findViewById(R.id.favor_tv_empty);
		empty.setText("还没有喜欢的人");
		// The empty label shows only when there are no follow records for this user.
		empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, PersonAct.class).putExtra("uid", (Integer) view.getTag()));
	}
}
