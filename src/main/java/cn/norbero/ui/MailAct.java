/*
 * Shows the signed-in user's private-mail contact list, with a footer gallery of recommended users
 * that is rebuilt on each resume. Change listeners on CacheCleaner and Contact post numbered
 * messages to MailHandler, and every list or UI update runs through its switch. Code 1413
 * recomputes mail flags and fetches profiles for dirty uids, and code 1414 reloads contacts and
 * rebinds the adapter. Avatars missing from the bitmap cache are queued on AvatarUploader, whose
 * callback posts 1420 to repaint the row tagged with that uid. Listeners are registered in
 * onCreate and must be removed in onDestroy.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.FavorInfoLoader;
import cn.norbero.http.HttpRequest;
import api.RecommendLoader;
import api.RecommendResponse;
import api.UserListResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.MyGallery;
import cn.norbero.Net;
import cn.norbero.R;
import cn.norbero.db.CacheCleaner;
import cn.norbero.db.Contact;
import cn.norbero.db.MailDao;
import cn.norbero.db.NoteDao;
import cn.norbero.ds.BriefInfo;
import cn.norbero.ds.MailItem;
import cn.norbero.ds.RecommendItem;
import cn.norbero.ds.UserInfo;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.login.PhoneLoginAct;
import cn.norbero.ui.match.PersonAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import log.Logger;

import util.AreaUtils;
import util.AgeFormatter;
import util.AvatarUploader;
import cn.norbero.util.BitmapUtil;
import util.ContactUtils;
import com.squareup.picasso.Picasso;
import util.RoundTransform;

/** 私信 频道
 */
public class MailAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, MyGallery.OnGalleryItemClickListener {
	
	private  ListView listView; 
	private View emptyView;
	private MailListAdapter mailAdapter;
	private ProgressBar loadingBar;
	private MyGallery gallery;
	private TextView spotButton;
	
	/**
	 * Contacts shown by the list; replaced on every 1414 message and also read by
	 * refreshAvatarByTag and by the recommendation filter.
	 */
	private ArrayList<Contact.Item> contacts;
	/**
	 * Subset of recommended users that GalleryAdapter and onGalleryItemClick both index by
	 * position.
	 */
	private ArrayList<RecommendItem> recommendList;//推荐列表
	private FavorInfoLoader contactInfoLoader;
	private RecommendLoader recommendLoader;
	private View footerView;
	private MailAndMsgAct parentAct;
	
	/**
	 * Posts 1413 to rebuild mail flags and contacts, then 1422 to hide the loading bar and warn if
	 * the network is down.
	 */
	private CacheCleaner.ChangeListener mailListener = new CacheCleaner.ChangeListener(){
		@Override
		public void onChanged(int i) {
			Logger.info("MailAct", "mMailListener onChanged");
			handler.sendEmptyMessage(1413);
			handler.sendEmptyMessage(1422);
		}
	};
	private Contact.ContactListener contactListener = new Contact.ContactListener(){
		@Override
		public void onContactChanged() {
			handler.sendEmptyMessage(1414);
		}
	};
	private MailDao.MailChangeListener mailDaoListener = new MailDao.MailChangeListener(){
		
		@Override
		public void onMailChanged(int status_flag) {
			handler.sendEmptyMessage(1423);
		}
	};
	
	private boolean isLoading = false;
	
	private class MailListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		public MailListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return contacts!=null? contacts.size():0;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.mail_list_item, null);
			}
			
			ImageView iv_avatar	 = (ImageView) convertView.findViewById(R.id.mail_iv_avatar);//头像
			TextView tv_name = (TextView)convertView.findViewById(R.id.mail_tv_name);//昵称
			TextView tv_city = (TextView)convertView.findViewById(R.id.mail_tv_city);//城市
			TextView tv_age  = (TextView) convertView.findViewById(R.id.mail_tv_age);//年龄
			TextView tv_height = (TextView)convertView.findViewById(R.id.mail_tv_height);//身高
			TextView tv_date =  (TextView)convertView.findViewById(R.id.mail_tv_date);//日期
			ImageView iv_status = (ImageView)convertView.findViewById(R.id.mail_iv_status);//锁图标
			TextView tv_notename = (TextView)convertView.findViewById(R.id.mail_tv_notename);//备注名对
			// Positions past the current contact list return the view unchanged.
			if(contacts==null || contacts.size() == 0 || contacts.size() <= pos){
				return convertView;
			}
			final Contact.Item ci = contacts.get(pos);
			if(ci == null){
				return convertView;
			}
			
			Bitmap avatar_bitmap = null;
			Bitmap def_bitmap = BitmapFactory.decodeResource(
					MailAct.this.getResources(), 
					AppSettings.getInstance().getDefaultAvatarRes());
			
			int raidan = 10;
			if(!TextUtils.isEmpty(ci.avatar)){
				avatar_bitmap = BitmapUtil.loadBitmap(ci.avatar,imageWidth,imageHeight);
			}

			iv_avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A cached avatar is shown right away; otherwise the default avatar is drawn and a
			// ConvertRequest tagged with the uid is queued, and its callback posts 1420 so only
			// that row is repainted.
			if(avatar_bitmap!=null){
				iv_avatar.setImageBitmap(BitmapUtil.roundCorner(avatar_bitmap, raidan));
			}else{
				iv_avatar.setImageBitmap(BitmapUtil.roundCorner(def_bitmap, raidan));
				AvatarUploader.ConvertRequest di = new AvatarUploader.ConvertRequest();
				di.url = ci.avatar;
				di.tag = ci.uid;
				di.uid = ci.uid;
				di.type = 2;
				avatarLoader.add(di);
			}
			
			iv_avatar.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// The uid travels in arg1 so MailHandler can apply the profile check before
					// opening the user's page.
					Message msg = handler.obtainMessage(1421, ci.uid, 0);
					handler.sendMessage(msg);
				}
			});
			if(TextUtils.isEmpty(ci.nickname)){
				// An empty nickname is replaced by a fixed label chosen by AppConfig.sex and
				// written back into the item, so later binds reuse it.
				ci.nickname = AppConfig.sex == 1 ?"女士":"男士";
			}
			tv_name.setText(ci.nickname);
			convertView.findViewById(R.id.mail_iv_vip).setVisibility(ci.vip==2?View.VISIBLE:View.GONE);
			tv_city.setText(AreaUtils.getAreaName(MailAct.this, ci.province ,ci.province));
			tv_age.setText(ci.age + "岁");
			tv_height.setText(ci.height + "cm");
			// Drops everything after the last colon, so "12:30:45" is shown as "12:30".
			if(!TextUtils.isEmpty(ci.date) && ci.date.contains(":")){
				tv_date.setText(ci.date.substring(0,ci.date.lastIndexOf(":")));
			}else{
				tv_date.setText(ci.date);
			}
			
			String notename = NoteDao.getNoteName(MailAct.this, ci.uid);
			if(TextUtils.isEmpty(notename)){
				tv_notename.setText("");
			}else{
				tv_notename.setText("("+notename+")");
			}
			
			// The lock icon is shown only when the mail is locked and the user does not hold both
			// a read permission and a still-valid one; otherwise the unread flag picks the icon.
			if(ci.locked==1 && !(AppConfig.canReadMail()&&AppConfig.isReadMailValid()) ){
				iv_status.setImageResource(R.drawable.lock);
			}else if(ci.unread==1){//未读
				iv_status.setImageResource(R.drawable.msg_unread);
			}else{//已读
				iv_status.setImageResource(R.drawable.msg_read);
			}
			// The row is tagged with the uid boxed as an Integer; onItemClick, onItemLongClick and
			// refreshAvatarByTag all find or read rows by this tag.
			convertView.setTag(ci.uid);

			return convertView;
		}
	}
	
	private AvatarUploader.ConvertCallback avatarCallback = new AvatarUploader.ConvertCallback(){

		@Override
		public void onConverted(int tag, boolean ok) {
			// Failed conversions are ignored, so that row keeps the default avatar until it is
			// bound again.
			if(ok){
				Message msg = handler.obtainMessage(1420,tag,0);
				handler.sendMessage(msg);
			}
		}
	};

	AvatarUploader avatarLoader = new AvatarUploader(AppSettings.getInstance().getAvatarDir(), avatarCallback);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mail);
		// The handler is created here on the main thread, so messages posted from listener
		// callbacks are handled there.
		handler= new MailHandler();
		parentAct = (MailAndMsgAct)this.getParent();
		
		loadingBar = (ProgressBar) findViewById(R.id.mail_pb_loading);
		// The bar is shown, then 1422 is queued, which hides it once the handler runs and shows a
		// toast if Net.connected is false.
		loadingBar.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(1422);
		
		mailAdapter = new MailListAdapter(this);
		listView = (ListView) findViewById(R.id.mail_listview);
		emptyView = findViewById(R.id.mail_tv_empty);
		
		// The footer is inflated once and reused; loadRecommend detaches it, and message 1424
		// attaches it again.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_mail_spoting, null);
		gallery = (MyGallery)footerView.findViewById(R.id.mail_spoting_rec);
		gallery.setOnGalleryItemClickListener(this);
		spotButton  = (TextView)footerView.findViewById(R.id.spot_icon_btn);
		spotButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		CacheCleaner.addListener(mailListener);//注册站内信新封信监听
		Contact.addListener(contactListener);
		MailDao.addListener(mailDaoListener);
	}
	
	private void openUserSpace(int userinfo_id) {
		// Uid 1000 has no profile page here and opens the chat instead; other uids open PersonAct
		// only when a local contact record exists.
		if(userinfo_id == 1000){
			openChat(userinfo_id);
		}else{
			Contact.Item item = Contact.getContact(this, AppConfig.uid, userinfo_id);
			if(item!=null){
				BriefInfo baseUserInfo = new BriefInfo();
				baseUserInfo.uid = item.uid;
				baseUserInfo.nickname = item.nickname;
				baseUserInfo.age = item.age;
				baseUserInfo.avatar = item.avatar;
				baseUserInfo.province = item.province;
				baseUserInfo.height = item.height;
				baseUserInfo.sex = AppConfig.sex == 1 ? 0 : 1;
				Intent i = new Intent(this,PersonAct.class);
				i.putExtra("uid", baseUserInfo.uid);
				i.putExtra("showMsgBtn", false);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These removals mirror the registrations in onCreate; without them the static listener
		// lists keep this activity and post to its handler after it is gone.
		CacheCleaner.removeListener(mailListener);//取消站内信新封信监听
		Contact.removeListener(contactListener);
		MailDao.removeListener(mailDaoListener);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		hideLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recommendations are reloaded and mail is refreshed on every resume, so returning from a
		// chat or profile picks up changes.
		loadRecommend();
		handler.sendEmptyMessage(1413);
		handler.sendEmptyMessage(1423);
	}
	
	private void hideLoading() {
		// Any pending loadingRunnable is removed so it cannot fire after loading has been hidden.
		handler.removeCallbacks(loadingRunnable);
		loadingBar.setVisibility(View.GONE);
		isLoading = false;
	}
	
	private void downloadContactInfo(){
		// Only uids that Contact marks as dirty are fetched; an empty or null result ends the
		// method without a request.
		int[] new_add_uid = Contact.getDirtyUids(this, AppConfig.uid);
		if(new_add_uid == null || new_add_uid.length == 0){
			return;
		}
		
		boolean has_kefu = false;
		
		for(int i=0;i<new_add_uid.length;i++){
			if(new_add_uid[i]==1000){
				has_kefu =true;
			}
			Logger.debug("MailAct", "dirty[" + i + "]=" +new_add_uid[i]);
		}
		
		// When uid 1000 is among the dirty uids, a fixed local contact is inserted for it before
		// the request is sent.
		if(has_kefu){
			addServiceContact();
		}
		

		// Any earlier loader is cancelled first so only one profile request is in flight.
		if(contactInfoLoader != null){
			contactInfoLoader.cancel();
			contactInfoLoader = null;
		}
		contactInfoLoader = new FavorInfoLoader(this);
		contactInfoLoader.setUids(new_add_uid);//传入新地址uid数组
		contactInfoLoader.setListener(new HttpRequest.RequestListener(){
			@Override
			public void onSuccess(HttpRequest request) {
				UserListResponse userListResponse = (UserListResponse)request.getResponse();
				ArrayList<UserInfo> ciList = userListResponse.getUsers();
				if(ciList!=null && ciList.size() > 0){
					ArrayList<Contact.Item> itemList = new ArrayList<Contact.Item>();
					StringBuffer liers = new StringBuffer();
					for(int i=0;i<ciList.size();i++){
						UserInfo userItem = ciList.get(i);
						// Users whose usertype is 3, or whose trimmed nickname equals the fixed
						// marker, are not saved and are collected as liars instead.
						if(userItem.usertype != 3
								&& (TextUtils.isEmpty(userItem.nickname) || !"骗子".equals(userItem.nickname.trim()))){
							Contact.Item item = new Contact.Item();
							item.ownerId = AppConfig.uid;
							item.uid = userItem.uid;
							item.nickname = userItem.nickname;
							item.avatar = userItem.avatar;
							item.province = userItem.province;
							item.age = AgeFormatter.getAge(userItem.birthday,"yyyy-MM-dd");
							item.height = userItem.height;
							item.vip = userItem.vip;
							item.updateTime = AgeFormatter.currentTime();
							Logger.debug("MailAct", "donwloadContactInfo dirty[" + i + "]=" +item.uid);
							itemList.add(item);
						}else{
							Logger.debug("MailAct", "lier uid = " + userItem.uid);
							liers.append(userItem.uid).append(",");
						}
					}
					// Contacts are saved before the liars are marked and 1414 is posted, so the
					// reloaded list already holds the new profiles.
					Contact.saveContacts(MailAct.this, AppConfig.uid, itemList, false);
					if(liers.length()>0){
						// Drops the trailing comma, so "12,34," becomes "12,34".
						String str = liers.substring(0, liers.length() - 1).toString();
						ContactUtils.markLiars(MailAct.this, str);
						// The parent activity is refreshed only when liars were found and the
						// activity is hosted in a parent.
						if(parentAct!=null){
							parentAct.refresh();
						}
					}
					handler.sendEmptyMessage(1414);
				}
			}
			@Override
			public void onFailure(HttpRequest request) {
				
			}
		});
		contactInfoLoader.start();
	}
	
	 private void addServiceContact() {
		ArrayList<Contact.Item> friendList = new ArrayList<Contact.Item>();
		Contact.Item item = new Contact.Item();
		item.ownerId = AppConfig.uid;
		item.uid = 1000;
		item.nickname = "客服小妹";
		item.avatar = getString(R.string.pic_host) + "a9/c5/b7ba70783b617e9998dc4dd82eb3/1000.jpg";
		item.province = 110000;
		item.age = 20;
		item.height = 160;
		item.updateTime = AgeFormatter.currentTime();
		friendList.add(item);
		Contact.addContacts(this, AppConfig.uid,friendList);
	}
		
	private Runnable loadingRunnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1422);
		}
	};
		
	private void refreshMail() {
		// Incoming flags, unread mails and mails awaiting a reply are read from CacheCleaner and
		// stored on the contacts, then dirty profiles are fetched and the list is reloaded.
		int distinct_new_come_flags[] = CacheCleaner.getIncomingFlags(this, AppConfig.uid);
		List<MailItem> distinct_unread_mail = CacheCleaner.getUnreadMails(this,AppConfig.uid);//新信未读
		List<MailItem> distinct_no_answer_mail = CacheCleaner.getNoAnswerMails(this, AppConfig.uid);//待回列表
		Contact.updateMailFlags(this, AppConfig.uid,distinct_new_come_flags,distinct_unread_mail,distinct_no_answer_mail);
		downloadContactInfo();
		handler.sendEmptyMessage(1414);
	}
	
	private void showCompleteProfileDialog(){
		AlertDialog.Builder dBuilder  = null;
		dBuilder = new AlertDialog.Builder(getParent() != null ? getParent() : this)
			.setTitle("完善个人资料")
			.setMessage("完善您的个人资料，能够让我们提供更有针对性的服务，能够极大提高交友成功率。")
			.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is closed through the shared alertDialog field, which is assigned
					// when the builder is shown.
					MailAct.this.alertDialog.dismiss();
				}
			})
			.setNegativeButton("完善资料", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Goes to PhoneLoginAct with phonelogintype 2 to complete the profile.
					startActivity(
							new Intent(MailAct.this,PhoneLoginAct.class)
							.putExtra("phonelogintype", 2));
				}
			});
		alertDialog = dBuilder.show();
	}
	
	@Override
	public void onClick(View view) {
		int vid = view.getId();
		if(vid == R.id.spot_icon_btn) {//转到闪光灯
			Intent mainSpotingIntent = new Intent(this, SpotlightMainAct.class);
			mainSpotingIntent.putExtra("currenttype", "1");
			startActivity(mainSpotingIntent);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private class MailHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1413:
				refreshMail();
				break;
			case 1414:
				Logger.debug("MailAct", "handleMessage MSG_REFRESH_CONTACT_LV");
				// The list is rebound only when contacts exist; an empty result sets the empty
				// view and leaves the adapter as it is.
				contacts = Contact.getContacts(MailAct.this, AppConfig.uid);
				if(contacts==null || contacts.size()==0){
					listView.setEmptyView(emptyView);
					break;
				}
				bindListAdapter();
				isLoading = false;
				break;
			case 1420:
				int bmp_tag = msg.arg1;
				Logger.debug("MailAct", "refresh bmp by tag=" + bmp_tag);
				refreshAvatarByTag(bmp_tag);
				break;
			case 1421:
				int userinfo_id = msg.arg1;
				// Every uid except 1000 requires a completed profile; otherwise the prompt dialog
				// is shown instead of the user page.
				if(userinfo_id != 1000 && AppConfig.needCompleteProfile()){
					showCompleteProfileDialog();
					break;	
				}
				Logger.debug("MailAct", "goto space of " + userinfo_id);
				openUserSpace(userinfo_id);
				break;
				
			case 1422:
				if(!Net.connected){
					showToast("网络不通。请检查手机是否联网。");//吐丝提示
				}
				hideLoading();
				break;
				
			case 1424:// 显示画廊
				// The footer is added and the adapter set again, so the ListView wraps the adapter
				// and shows the new footer.
				listView.addFooterView(footerView);
				listView.setAdapter(mailAdapter);
				showRecommendGallery();
				break;
				
			case 1425:// 不显示画廊
				// Code 1425 covers every failure or empty result from loadRecommend and only
				// detaches the footer.
				listView.removeFooterView(footerView);
				break;
				
			default:
				break;
			}
		}
	}

	private void bindListAdapter() {
		listView.setAdapter(mailAdapter);
	}

	private void refreshAvatarByTag(int bmp_tag) {
		Logger.debug("MailAct", "refreshBmpByTag=" + bmp_tag);
		if(listView==null){
			return;
		}
		ViewGroup av = null;
		try{
			// findViewWithTag compares tags with equals, so the autoboxed uid matches a row tagged
			// by getView; it finds only rows attached to the list, and other rows get the new
			// avatar when they are bound again.
			av = (ViewGroup) listView.findViewWithTag(bmp_tag);
		}catch(Exception e){
		}
		if(av==null){
			Logger.debug("MailAct", "cannot find tag=" + bmp_tag);
			return;
		}
		ImageView iv = (ImageView)av.findViewById(R.id.mail_iv_avatar);
		if(iv==null){
			return;
		}
		
		int i = 0;
		String avatar_url = null;
		// The contact list is searched for the uid to get its avatar URL; if none matches,
		// avatar_url stays null and the row is left unchanged.
		for(i=0;i<contacts.size();i++){
			if(bmp_tag == (contacts.get(i).uid)){
				avatar_url = contacts.get(i).avatar;
				Logger.debug("MailAct", "find tag at " + i);
				break;
			}
		}
		if(i==contacts.size()){
			Logger.debug("MailAct", "cannot find tag in bil");
		}
		Bitmap bitmap = null;
		int raidan = 10;
		if(!TextUtils.isEmpty(avatar_url)){
			bitmap = BitmapUtil.loadBitmap(avatar_url, imageWidth, imageWidth);
		}
		if(bitmap!=null){
			iv.setImageBitmap(BitmapUtil.roundCorner(bitmap, raidan));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int tag = 0;
		// Views without a uid tag, such as the footer, which this code never tags, are ignored.
		if(view.getTag()==null){
			return;
		}
		tag = (Integer)view.getTag();
		// Chat opens directly for uid 1000 or once the profile is complete; otherwise the prompt
		// dialog is shown.
		if(tag==1000 || !AppConfig.needCompleteProfile()){
			openChat(tag);
		}else{
			showCompleteProfileDialog();
		}
	}
	
	private void openChat(int tag) {
		Contact.Item item = Contact.getContact(this, AppConfig.uid, tag);
		// Chat opens only for a uid with a local contact record; its avatar and nickname go to
		// ChatAct in the intent.
		if(item==null){
			return;
		}
		Intent intent = new Intent(this,ChatAct.class);
		intent.putExtra("uid", tag);
		intent.putExtra("avatar", item.avatar);
		intent.putExtra("name", item.nickname);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(view.getTag()==null){
			return false;
		}
		final int id_long = (Integer)view.getTag();
		// Uids below 2000 cannot be deleted; returning false leaves the long press unhandled.
		if(id_long <2000){
			return false;
		}
		String c = "删除所有私信，和" + (AppConfig.sex==1?"她":"他") +"一刀两断？";
		
		AlertDialog.Builder dBuilder  = null;
		dBuilder = new AlertDialog.Builder(getParent() != null ? getParent() : this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("提示")
			.setMessage(c)
			.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MailAct.this.alertDialog.dismiss();
				}
			})
			.setNegativeButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Confirming deletes this uid's mail, contact record and note name.
					CacheCleaner.deleteMails(MailAct.this, AppConfig.uid, id_long);//删库
					Contact.deleteContact(MailAct.this, AppConfig.uid, id_long);//删联系人
					NoteDao.deleteNoteName(MailAct.this, id_long);//删备注名
				}
			});
		alertDialog = dBuilder.show();
		
		// Returning true consumes the long press so the item click does not fire as well.
		return true;
	}
	
	private void loadRecommend(){
		// Any earlier request is cancelled and the footer detached, so a stale gallery is not
		// shown while the new page loads.
		if(recommendLoader != null){
			recommendLoader.cancel();
			recommendLoader = null;
		}
		listView.removeFooterView(footerView);
		recommendLoader = new RecommendLoader(this);
		// Requests the first page with 45 items.
		recommendLoader.setPage(1, 45);
		recommendLoader.mode = 0;
		recommendLoader.setListener(new HttpRequest.RequestListener() {
			
			@Override
			public void onFailure(HttpRequest request) {
				handler.sendEmptyMessage(1425);
			}
			
			@Override
			public void onSuccess(HttpRequest request) {
				final RecommendResponse resp = (RecommendResponse)request.getResponse();
				Logger.info("MailAct", "===="+resp.getContent());
				if(resp.getCode() == 200){
					try{
						ArrayList<RecommendItem> infoList = resp.getItems();
						if(infoList == null || infoList.size() == 0){
							handler.sendEmptyMessage(1425);
							return;
						}
						// Items with an empty avatar are dropped, walking backwards so that each
						// removal does not shift the indexes still to be checked.
						for(int i = infoList.size()-1;i >= 0;i--){
							if(TextUtils.isEmpty(infoList.get(i).avatar)){
								infoList.remove(i);
							}
						}
						if(infoList == null || infoList.size() == 0){
							handler.sendEmptyMessage(1425);
							return;
						}
						if(contacts == null || contacts.size() == 0) {
							
						}else{
							// 去掉已在联系人列表中的推荐用户
							for(int i = infoList.size()-1;i >= 0;i--){
								for(int j = 0;j < contacts.size();j++){
									if(contacts.get(j).uid == infoList.get(i).uid){
										infoList.remove(i);
										break;
									}
								}
							}
						}
						if(infoList == null || infoList.size() == 0){
							handler.sendEmptyMessage(1425);
							return;
						}
						// numItem is in 0..size-1, so min(numItem+1, 7) users are picked; for
						// example, with 10 left and numItem 3, four are picked, and with numItem
						// 9, seven.
						int numItem = new Random().nextInt(infoList.size());
						recommendList = new ArrayList<RecommendItem>();
						for(int i = 0;i <= numItem && i < 7;i++){
							int index = new Random().nextInt(infoList.size());
							recommendList.add(infoList.get(index));
							// Each pick is removed from infoList so the same entry is not picked
							// twice, and the list never runs out, because the number of picks
							// never exceeds its size.
							infoList.remove(index);
						}
						if(recommendList != null && recommendList.size() != 0){
							handler.sendEmptyMessage(1424);
						}else{
							handler.sendEmptyMessage(1425);
						}
					}catch(Exception e){
						handler.sendEmptyMessage(1425);
					}
				}else{
					handler.sendEmptyMessage(1425);
				}
			}
		});
		Logger.debug("MailAct", "doRequest ");
		recommendLoader.start();
	}
	
	public class GalleryAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		public GalleryAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return recommendList == null ? 0 : recommendList.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(
						R.layout.gallery_spoting_item, parent,false);
			}
			ImageView informationListview = (ImageView) convertView.findViewById(
					R.id.spoting_iv_item);
			// The ImageView is tagged with its position in recommendList.
			informationListview.setTag(pos);
			if(recommendList != null || recommendList.size() > pos){
				RecommendItem si = recommendList.get(pos);
				int default_avatar = AppSettings.getInstance().getDefaultAvatarRes();
				Bitmap bmap = BitmapFactory.decodeResource(getResources(), default_avatar);
				if(!TextUtils.isEmpty(si.avatar)){
					// Picasso loads the avatar asynchronously with the default avatar as
					// placeholder and rounds it with radius 10, matching the list avatars.
					Picasso.with(MailAct.this).load(si.avatar)
					.placeholder(default_avatar).transform(new RoundTransform(10)).into(informationListview);
				}else{
					informationListview.setImageBitmap(BitmapUtil.roundCorner(bmap,10));
				}
				// The item view returned is the ImageView itself, not the inflated layout.
				convertView = informationListview;
			}
			return convertView;
		}
	}
	
	private void showRecommendGallery(){
		// The gallery is reset before a new adapter is set, then slides in from the right.
		gallery.reset();
		gallery.setGalleryAdapter(new GalleryAdapter(this));
		gallery.startAnimation(
				AnimationUtils.loadAnimation(this,R.anim.gallery_slide_right_in));
	}
	@Override
	public void onGalleryItemClick(View view, int pos) {
		BriefInfo baseUserInfo = new BriefInfo();
		// pos indexes recommendList, the same list that GalleryAdapter shows, so it must not be
		// replaced between display and click.
		baseUserInfo.uid = recommendList.get(pos).uid;
		baseUserInfo.avatar = recommendList.get(pos).avatar;
		baseUserInfo.sex = AppConfig.sex == 1 ? 0 : 1;
		Intent i = new Intent(this,PersonAct.class);
		i.putExtra("uid", baseUserInfo.uid);
		startActivity(i);
	}
}
