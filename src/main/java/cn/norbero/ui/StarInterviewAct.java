/*
 * Lists star interviews backed by the local SQLite table tb_starinterviewlist. onCreate starts a
 * StarInterviewListTask with the stored interview version only when CommonUtil.isUpToDate rejects
 * the stored interview date. Otherwise, and again on every resume, it only messages
 * InterviewListHandler. The static helpers work on this activity's fields: loadFromDb fills
 * interviewList from the table, and saveToDb replaces the table's rows with pendingList.
 * refreshList redraws the adapter, and showAvatar draws the avatar of the one visible row whose
 * tag is an interview id. The request task is cancelled in onDestroy.
 */
package cn.norbero.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norbero.AppState;
import cn.norbero.R;
import cn.norbero.db.DbHelper;
import cn.norbero.db.star.StarInterview;
import cn.norbero.http.task.StarInterviewListTask;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;
import log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星访谈
 */
public class StarInterviewAct extends BaseAct implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	ProgressBar progressBar;
	View emptyView;
	ListView listView;
	private StarInterviewListTask requestTask;
	/**
	 * Rows currently shown. loadFromDb replaces this list wholesale and may set it to null.
	 */
	ArrayList interviewList;	
	/**
	 * Fetched interviews waiting for saveToDb. While this is null, saveToDb leaves the table
	 * untouched.
	 */
	ArrayList pendingList;

	// 从本地数据库读取访谈列表
	static void loadFromDb(StarInterviewAct act) {
		// list stays null unless a cursor is obtained, so interviewList ends up null rather than
		// empty when the database or the query gives nothing.
		ArrayList list = null;
		SQLiteDatabase db = DbHelper.getInstance(act).getWritableDatabase();
		if (db != null) {
			Logger.debug("StarInterviewList");
			// Reads every row. Each getColumnIndex lookup below copies one named column into the
			// matching StarInterview field.
			Cursor cursor = db.rawQuery("select * from tb_starinterviewlist", null);
			if (cursor != null) {
				list = new ArrayList();
				while (cursor.moveToNext()) {
					StarInterview item = new StarInterview();
					item.uid = cursor.getInt(cursor.getColumnIndex("uid"));
					item.id = cursor.getInt(cursor.getColumnIndex("id"));
					item.title = cursor.getString(cursor.getColumnIndex("title"));
					item.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
					item.startTime = cursor.getString(cursor.getColumnIndex("starttime"));
					item.endTime = cursor.getString(cursor.getColumnIndex("endtime"));
					item.ver = cursor.getString(cursor.getColumnIndex("ver"));
					list.add(item);
				}
				Logger.debug("getStarInterviewList star:%s", Integer.valueOf(list.size()));
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// The result is assigned even when null, replacing the empty list created in onCreate.
		act.interviewList = list;
	}

	// 为指定访谈的列表项显示头像
	static void showAvatar(StarInterviewAct act, int id) {
		Bitmap bitmap = null;
		if (act.listView != null) {
			ViewGroup group = null;
			try {
				// Looks up the attached row whose tag equals the boxed id. A row that is not
				// currently in the list's view tree yields null, and nothing is drawn.
				group = (ViewGroup) act.listView.findViewWithTag(id);
			} catch (Exception e) {
				// 找不到列表项时忽略
			}
			if (group != null) {
				ImageView avatarView = (ImageView) group.findViewById(2131493952);
				if (avatarView != null) {
					String avatar = null;
					// Linear search for the first interview with this id. With no match, avatar
					// stays null and no bitmap is loaded.
					for (int i = 0; i < act.interviewList.size(); i++) {
						if (id == ((StarInterview) act.interviewList.get(i)).id) {
							avatar = ((StarInterview) act.interviewList.get(i)).avatar;
							break;
						}
					}
					if (!TextUtils.isEmpty(avatar)) {
						// The bitmap is decoded to avatarSize by avatarSize, a field inherited
						// from BaseAct.
						bitmap = BitmapUtil.loadBitmap(avatar, act.avatarSize, act.avatarSize);
					}
					if (bitmap != null) {
						CommonUtil.setImageBitmap(act, avatarView, bitmap);
					}
				}
			}
		}
	}

	/**
	 * Redraws the list after the data behind it changes, and does nothing before an adapter is
	 * set.
	 */
	static void refreshList(StarInterviewAct act) {
		if (act.listView.getAdapter() != null) {
			((BaseAdapter) act.listView.getAdapter()).notifyDataSetChanged();
		}
	}

	// 用新获取的列表替换本地数据库中的访谈列表
	static boolean saveToDb(StarInterviewAct act) {
		// Returns true only when pendingList is non-empty and every insert succeeds. A non-null
		// but empty pendingList still clears the table and returns false.
		boolean saved = false;
		if (act.pendingList != null) {
			Logger.debug("clearStarShow");
			SQLiteDatabase db = DbHelper.getInstance(act).getWritableDatabase();
			if (db != null) {
				// All old rows are deleted before inserting, so rows from an earlier fetch never
				// mix with the new ones.
				db.delete("tb_starinterviewlist", null, null);
			}
			List items = act.pendingList;
			if (items != null && items.size() != 0) {
				SQLiteDatabase writeDb = DbHelper.getInstance(act).getWritableDatabase();
				if (writeDb != null) {
					// One ContentValues is reused for every row. All seven keys are overwritten for
					// each item, so no value carries over from the previous row.
					ContentValues values = new ContentValues();
					saved = true;
					for (int i = 0; i < items.size(); i++) {
						StarInterview item = (StarInterview) items.get(i);
						Logger.info("insert item item.uid=%s", Integer.valueOf(item.uid));
						values.put("uid", Integer.valueOf(item.uid));
						values.put("id", Integer.valueOf(item.id));
						values.put("title", item.title);
						values.put("avatar", item.avatar);
						values.put("starttime", item.startTime);
						values.put("endtime", item.endTime);
						values.put("ver", item.ver);
						// insert returns -1 on failure. One failed row marks the whole save as
						// failed, but the loop still inserts the remaining rows.
						if (writeDb.insert("tb_starinterviewlist", null, values) == -1L) {
							saved = false;
						}
					}
				}
			}
		}
		return saved;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.back_button) {
			this.finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_interview);
		
		handler=new InterviewListHandler(this, (byte) 0);
		
		interviewList=new ArrayList();
		
		// When the stored date passes the check, no request is made here and only the handler is
		// messaged.
		if(CommonUtil.isUpToDate(AppState.getInstance().getInterviewDate())){
			handler.sendEmptyMessage(1414);
		}else{
			if(requestTask!=null){
				requestTask.cancel();
				requestTask=null;
			}
			requestTask=new StarInterviewListTask(this);
			requestTask.setVersion(""+AppState.getInstance().getInterviewVersion());
			requestTask.setListener(new InterviewListCallback(this));
			requestTask.start();
		}
		
		backButton=(Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		backButton.setText("返回");
		
		progressBar=(ProgressBar) findViewById(R.id.interview_progress);
		
		titleView=(TextView) findViewById(R.id.act_title);
		titleView.setText("明星访谈");

		listView=(ListView) findViewById(R.id.interview_listview);
		emptyView=findViewById(R.id.interview_empty_view);
		listView.setEmptyView(emptyView);
		// ListView shows emptyView whenever the adapter reports no items.
		listView.setAdapter(new InterviewListAdapter(this,this));
	}
	
	@Override
	protected void onDestroy() {
		// The pending request is cancelled and released before the activity is destroyed.
		if(requestTask!=null){
			requestTask.cancel();
			requestTask=null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one right after onCreate. When the date
		// is current, a first launch therefore sends message 1414 twice.
		handler.sendEmptyMessage(1414);
	}
	
}
