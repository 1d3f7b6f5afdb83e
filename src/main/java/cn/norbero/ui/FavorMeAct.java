/*
 * Shows the current user's list of people who liked them, read from MailDao, and fetches missing
 * profile data for those contacts from the server. onCreate loads the stored rows into a
 * FavorAdapter. When MailDao reports action 11, the listener sends message 13, which runs
 * fetchFavorUsers; its results are written back through MailDao.updateFavorItems, and message 1
 * reloads the list from the database. All view updates go through messageHandler, whose what codes
 * are shared with FavorAdapter, since the adapter is given the same handler. Rows are found by a
 * view tag equal to the contact uid, and users whose vipLevel is not 2 get a membership footer and
 * membership screens instead of chat.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.FavorInfoLoader;
import api.UserListResponse;
import cn.norbero.http.HttpRequest;

import cn.norbero.AppConfig;
import cn.norbero.R;
import cn.norbero.db.Contact;
import cn.norbero.db.MailDao;
import cn.norbero.ds.FavorMailItem;
import cn.norbero.ds.UserInfo;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.ui.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import util.AgeFormatter;
import util.AvatarUploader;
import cn.norbero.util.BitmapUtil;

/*
 *  显示喜欢我的人的列表，缺少资料的联系人从服务器补全其头像、年龄等信息
 */
public class FavorMeAct extends BaseAct implements OnClickListener,OnItemClickListener{
	private PullToRefreshListView pullListView;
	private ListView favorListView;
	private TextView emptyText;
	private FavorAdapter favorAdapter;
	/**
	 * Replaced wholesale on each reload; messages 6 and 10 and refreshAvatarByTag index or scan
	 * it, so it must stay in step with what the adapter shows.
	 */
	private ArrayList<FavorMailItem> favorItems = new ArrayList<FavorMailItem>();
	/**
	 * Passed to every FavorAdapter built here, including the one rebuilt in resetListAdapter.
	 */
	private static int adapterType = 2;
	
	private View footerView;
	private TextView footerText;
	private TextView titleText;
	private AlertDialog chatDialog;
	@SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:	
				//重新从数据库加载，通知 adapter 刷新列表
			    pullListView.onRefreshComplete();
				// A null or empty reload leaves the adapter showing its previous rows.
				favorItems = MailDao.getFavorItems(FavorMeAct.this, AppConfig.uid);
				if(favorItems != null && favorItems.size() >0){
				  favorAdapter.setItems(favorItems,false);
				  favorAdapter.notifyDataSetChanged();
				}
				break;	
			case 5:
				showFreeLimitDialog();
				break;
			case 6:
				//打招呼成功，提示并更新按钮样式
				int pos = msg.arg1;
				// arg1 is the index into favorItems and arg2 is the contact uid used as the row's
				// tag; the index is bounds-checked before use.
				int mUid = msg.arg2;
				FavorMailItem info = null;
				if(favorItems != null && favorItems.size() > pos && pos>=0){
					info = favorItems.get(pos);
					
				}
				if(info != null){
					if(TextUtils.isEmpty(info.nickname))
						info.nickname = (AppConfig.sex == 0?"男士" : "女士");
					String strNotice = "和"+info.nickname+"打了个招呼,请耐心等待回复!";
					showToast(strNotice);
				}
				// The int is boxed to an Integer, so this matches a row tagged with that uid; a
				// row scrolled off screen gives null, and the toast has already been shown.
				ViewGroup clickGrid = (ViewGroup) favorListView.findViewWithTag(mUid);
				if(clickGrid == null)
					break;
		    	Button btn_hello = (Button) clickGrid.findViewById(R.id.follow_btn);
				btn_hello.setBackgroundResource(R.drawable.input_bg);
				//设置图片的尺寸固定，否则显示的图片可能为空
			    Drawable image_left = getResources().getDrawable(R.drawable.hello_btn_selected);
				image_left.setBounds(0, 0, image_left.getMinimumWidth(), image_left.getMinimumHeight());
				//在文字左边显示
		    	btn_hello.setCompoundDrawables(image_left, null, null, null);
		    	btn_hello.setPadding(20,0,20,0);
				btn_hello.setTextColor(getResources().getColor(R.color.gray_hello_color));
				break;
			case 7:
				showToast("对不起，每天只能给对方打一次招呼。");
				break;
			case 10://删除一人
				int posi = msg.arg1;
				// The adapter is rebuilt before the removal. For example, with 5 items and arg1 =
				// 2, the third item is removed and the new adapter is attached with 4 rows; an
				// out-of-range arg1 still rebuilds the adapter but keeps all rows.
				resetListAdapter();
				
				if(favorItems != null && favorItems.size() > posi && posi>=0){
					FavorMailItem bi = favorItems.remove(posi);
				}
				
				if(favorItems != null && favorItems.size() >0){
					emptyText.setVisibility(View.GONE);
				}else
					emptyText.setVisibility(View.VISIBLE);
				if(favorAdapter != null)
					favorAdapter.setItems(favorItems,false);
				if(favorListView != null){
					favorListView.setAdapter(favorAdapter);
					favorAdapter.notifyDataSetChanged();
				}
				break;
			case 11://当favorItems的大小等于或大于30时，提示如用vip 可以看到全部人的信息
				if(AppConfig.vipLevel != 2){
					//非会员
					favorListView.removeFooterView(pullListView.getRefreshFooter().getView());
					favorListView.removeFooterView(footerView);
					footerText.setText("升级高级VIP后，就可查看您喜欢过的所有人信息。");
					favorListView.addFooterView(footerView);
				}
				else{
					//是会员
					favorListView.removeFooterView(footerView);
				}
				break;
			case 12://开通会员才可以聊天
				showMemberRequiredTip();
				break;
			case 13: //fetch new favorite user 如果有新的用户添加了喜欢，重新加载喜欢数据
				fetchFavorUsers();
				// Shows the database contents at once; fetchFavorUsers runs asynchronously and
				// sends message 1 again when it succeeds.
				messageHandler.sendEmptyMessage(1);
				break;
			case 102:
				int tag = msg.arg1;
				refreshAvatarByTag(tag);
				break;
			default:
				break;
			}
		}
		
	};
	
	//监听MailDao的变化，有新数据插入时重新加载数据
	private MailDao.MailChangeListener mailChangeListener = new MailDao.MailChangeListener() {
		
		@Override
		public void onMailChanged(int actionType) {
			// Only action 11 triggers a fetch, and any other action type is ignored.
			if(actionType == 11){
				messageHandler.sendEmptyMessage(13);
			}
		}
	};
	
	/**
	 * Refreshes a row's avatar once conversion reports success; the bitmap itself is set on the
	 * handler's thread inside refreshAvatarByTag.
	 */
	private AvatarUploader.ConvertCallback avatarLoadListener = new AvatarUploader.ConvertCallback() {
		
		@Override
		public void onConverted(int tag, boolean ok) {
			if(ok){
				int t = tag;
				refreshAvatarByTag(t);
			}
		}
	};
	
	private FavorInfoLoader favorLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_favor);
		adjustStatusBar();
		Button backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		titleText  = (TextView) findViewById(R.id.tv_title);
		titleText.setText("喜欢我的");
		
		pullListView = (PullToRefreshListView) findViewById(R.id.favor_listview);
		favorListView = (ListView) pullListView.getRefreshableView();
		favorListView.setOnItemClickListener(this);
		// The list supports pull-to-refresh only, with no paging.
		pullListView.setEnableLoadMore(false);
		emptyText = (TextView) findViewById(R.id.favor_tv_empty);
		
		findViewById(R.id.favor_pb_loading).setVisibility(View.GONE);
		//从数据库里取出 赞过我的人的基本信息列表
		favorItems = MailDao.getFavorItems(this, AppConfig.uid);
		favorAdapter = new FavorAdapter(this, messageHandler, adapterType);
		favorAdapter.setItems(favorItems,false);
		favorListView.setAdapter(favorAdapter);
		// Inflated but not attached here; only message 11 adds it to the list.
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer,null);
		footerText = (TextView) footerView.findViewById(R.id.tv_list_footer);
		footerView.findViewById(R.id.btn_list_footer).setOnClickListener(this);
		// Paired with removeListener in onDestroy so MailDao stops calling into a finished
		// activity.
		MailDao.addListener(mailChangeListener);
	}
	//增加沉浸式状态栏
	private void adjustStatusBar(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			//检测系统是4.4以上，所以在4.4以上的手机上会有沉浸式状态栏效果，需要额外设置状态栏高度
			LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			int statusHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			linear_bar.setLayoutParams(params);
		}
	}
	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight(){
		Class<?> c =null;
		Object obj = null;
		Field field = null;
		int x=0,statusBarHeight = 0;
		try{
			// Reads the internal status_bar_height dimen by reflection; any failure is caught and
			// leaves 0, so the spacer bar collapses to zero height.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field= c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		}catch (Exception e){
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	private void setEmptyText(final String str){
		// Posted to the handler so the text is set on the main thread, whatever thread the caller
		// is on.
		messageHandler.post(new Runnable(){

			@Override
			public void run() {
				emptyText.setText(str);	
			}	
		});
	}
	
	private void showFreeLimitDialog(){
		// When sex is 0 the user is sent to BindingPhoneAct; otherwise the user goes to
		// MembershipAct with type "vip".
		if(AppConfig.sex == 0){
			showConfirmDialog("提示", "您当天的免费打招呼次数已用完，马上免费开通会员吧！",
					"取消", "确定", new BaseAct.ConfirmCallback() {
						
						@Override
						public void onResult(boolean isPositive) {
							if(isPositive){
								startActivity(new Intent(FavorMeAct.this, BindingPhoneAct.class));
							}
							
						}
					});
		}
		else{
			showConfirmDialog("提示", "您当天的免费打招呼次数已用完。开通会员可以享受无限制的打招呼数量。",
					"取消", "确定", new BaseAct.ConfirmCallback() {
						
						@Override
						public void onResult(boolean isPositive) {
							if(isPositive){
								startActivity(new Intent(FavorMeAct.this, MembershipAct.class).putExtra("type", "vip"));
							}
							
						}
					});
		}
	}
	
	private void showMemberRequiredTip(){
		showMemberServiceDialog("由于找对方聊天人太多必须开通会员服务才可以聊天。");
	}
	
	private void fetchFavorUsers(){
		//取出需要从服务器补全资料的联系人，向服务器索取他们的信息
		int[] uids = MailDao.getDirtyFavorUids(this, AppConfig.uid);
		// With no dirty uids, no request is made and no reload message is sent.
		if(uids == null || uids.length==0)
			return;
		// The earlier loader is cancelled so that only the latest set of uids writes back.
		if(favorLoader!=null){
			favorLoader.cancel();
			favorLoader = null;
		}
		favorLoader = new FavorInfoLoader(this);
		favorLoader.setUids(uids);
		favorLoader.setListener(new HttpRequest.RequestListener(){
			@Override
			public void onSuccess(HttpRequest request) {
				UserListResponse resp = (UserListResponse) request.getResponse();
				ArrayList<UserInfo> l = resp.getUsers();
				if(l!=null && l.size()>0){
					ArrayList<FavorMailItem> newitems = new ArrayList<FavorMailItem>();
					StringBuffer uidSB = new StringBuffer();
					for(int i=0;i<l.size();i++){
						UserInfo ui = l.get(i);
						// A user is dropped if usertype is 3 or the trimmed nickname is "骗子". For
						// example, " 骗子 " is dropped, while an empty nickname is kept.
						if(ui.usertype!=3 && 
								(TextUtils.isEmpty(ui.nickname) || !"骗子".equals(ui.nickname.trim()))){
							FavorMailItem fi = new FavorMailItem();
							fi.contact = ui.uid;
							fi.myid = AppConfig.uid;
							fi.nickname = ui.nickname;
							fi.avatar = ui.avatar;
							// The row's date is the fetch day, and age is computed from a birthday
							// in yyyy-MM-dd form.
							fi.date = AgeFormatter.currentDate();
							fi.age = AgeFormatter.getAge(ui.birthday, "yyyy-MM-dd");
							fi.sex = ui.sex;
							fi.city = ui.city;
							fi.height = ui.height;
							fi.vip = ui.vip;
							fi.style = ui.style;
							newitems.add(fi);
						}else{
							//usertype 为3或昵称为“骗子”的用户不加入列表
							log.Logger.log("FavorMeAct","lier uid = "+ui.uid);
							uidSB.append(ui.uid).append(",");
						}
						
							
					}
					// The database is written only when something passed the filter, but the
					// reload message is sent whenever the server returned any users.
					if(newitems.size()!=0)
						MailDao.updateFavorItems(FavorMeAct.this, newitems, AppConfig.uid);
					messageHandler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(HttpRequest request) {				
			}
		});
		favorLoader.start();
	}
	/**
	 * 重建列表的 adapter
	 */
	private void resetListAdapter(){
		// The old adapter is detached and emptied before a fresh one replaces it; the caller is
		// responsible for attaching the new adapter.
		if(favorListView!=null)
			favorListView.setAdapter(null);
		if(favorAdapter != null){
			favorAdapter.updateItems(null,false);
			favorAdapter = null;
		}
		favorAdapter = new FavorAdapter(this, messageHandler, adapterType);
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.btn_left){
			finish();
		}else if(v.getId() == R.id.btn_list_footer){
			//跳转的到非会员页面
    		startActivity(new Intent(this, MembershipAct.class).putExtra("type", "vip"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows that carry a tag respond, and the tag is read as the contact uid.
		if(view.getTag()!=null ){
			// vipLevel 2 is the only level that opens a chat; every other level is sent to
			// MembershipAct.
			if(AppConfig.vipLevel!=2){
				//非会员
				showToast("至尊VIP专属功能");
				startActivity(new Intent(this, MembershipAct.class).putExtra("type", "vip"));
			}
			else{
				int uid = (Integer) view.getTag();
				openChat(uid);
			}
		}
	}
	/**
	 * 显示对话框，如果开通会员可以与用户私聊
	 * @param msg
	 */
	private void showMemberServiceDialog(String msg){
		// The dialog is kept in chatDialog so both button handlers can dismiss it; "开通" leads to
		// MembershipAct.
		chatDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("开通会员服务")
				.setMessage(msg)
				.setPositiveButton("取消",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if(chatDialog!=null)
							chatDialog.dismiss();
					}
				})
				.setNegativeButton("开通", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						chatDialog.dismiss();
						startActivity(new Intent(FavorMeAct.this, MembershipAct.class).putExtra("type", "vip"));
					}
				})
				.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(favorItems != null && favorItems.size() >0){
			emptyText.setVisibility(View.GONE);
			// The footer threshold is 30 rows: 30 or more sends message 11, while 29 removes any
			// membership footer.
			if(favorItems.size()>=30){
				messageHandler.sendEmptyMessage(11);
			}
			else{
				//删除footer view
				if(favorListView != null){
					favorListView.removeFooterView(footerView);
				}
			}
		}else{
			emptyText.setVisibility(View.VISIBLE);
			setEmptyText("目前还没有喜欢你的人。\n\n要主动出击哦！");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets this text on every pause; onResume replaces it whenever the list is empty.
		setEmptyText("没有粉丝");
	}
	
	private void openChat(int uid){
		// Reads the row fresh from the database instead of favorItems; if the row is missing,
		// nothing opens.
		FavorMailItem bi = MailDao.getFavorItem(this, AppConfig.uid, uid);
		if(bi!=null){
			Contact.Item contact = new Contact.Item();
			contact = new Contact.Item();
			contact.ownerId = AppConfig.uid;
			contact.uid = bi.contact;
			contact.nickname = bi.nickname;
			contact.avatar = bi.avatar;
			contact.city = bi.city;
			contact.age = bi.age;
			contact.height = bi.height;
			contact.date = AgeFormatter.currentDate();
			contact.vip = bi.vip;
			Intent i = new Intent(this, ChatAct.class);
			i.putExtra("uid", bi.contact);
			i.putExtra("from_otherinfo", false);
			i.putExtra("contactItem", contact);
			i.putExtra("avatar", bi.avatar);
			i.putExtra("name", bi.nickname);
			startActivity(i);
		}
	}

	private void refreshAvatarByTag(int tag){
		// Finds the row tagged with this uid, then finds the avatar path in favorItems by contact
		// uid. It loads a thumbSize by thumbSize bitmap and posts it with corners rounded at
		// radius 10.
		log.Logger.log("FavorMeAct","refreshBmpByTag="+tag);
				Bitmap b = null;
				ViewGroup v = null;
				try{
					v = (ViewGroup) favorListView.findViewWithTag(tag);
				}catch(Exception e){}
				if(v!=null){
					final ImageView iv = (ImageView) v.findViewById(R.id.follow_iv_avatar);
					
					String avatarFrom=null;
					int i;
					for(i=0;i<favorItems.size();i++){
						if(tag == favorItems.get(i).contact){
							avatarFrom = favorItems.get(i).avatar;
							log.Logger.log("FavorMeAct","find tag at "+i);
							break;
						}
					}
					// i reaches the size only when the loop ends without a match, in which case
					// avatarFrom stays null and no bitmap is loaded.
					if(i==favorItems.size()){
						log.Logger.log("FavorMeAct","cannot find tag in bil");
					}
					if(!TextUtils.isEmpty(avatarFrom)){
						b = BitmapUtil.loadBitmap(avatarFrom, thumbSize, thumbSize);
					}
					final Bitmap fb = b;
					if(b!=null){
						messageHandler.post(new Runnable(){
							@Override
							public void run() {
								iv.setImageBitmap(BitmapUtil.roundCorner(fb,10));
							}
						});
					}
				}else{
					log.Logger.log("FavorMeAct","cannot find tag="+tag);
				}
			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed and any in-flight loader is cancelled, so no callback reloads a
		// destroyed screen.
		MailDao.removeListener(mailChangeListener);
		if(favorLoader!=null){
			favorLoader.cancel();
			favorLoader = null;
		}
		
	}

	
}
