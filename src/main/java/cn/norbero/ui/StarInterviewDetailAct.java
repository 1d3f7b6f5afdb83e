/*
 * Shows one interview's messages and replies in a pull-to-refresh list, and lets the user send
 * gifts to the interviewed star. onCreate reads the interview id, status, star uid, title and
 * avatar from the intent. If Net.connected is set, it schedules InterviewLoadRunnable after 500
 * ms, and onResume messages InterviewDetailHandler while interviews is empty. loadInterviews
 * builds an InterviewDetailTask whose paging cursors are the smallest ids held in firstItems and
 * secondItems, or 0. The five inline gift icons call sendGift, which checks the price against
 * AppConfig.gold before starting a SendGiftTask. The gift button opens a GiftPopupWindow wired to
 * InterviewGiftPopupListener.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.Net;
import cn.norbero.R;
import cn.norbero.db.GiftDao;
import cn.norbero.db.GiftInfo;
import cn.norbero.ds.star.InterviewMessage;
import cn.norbero.ds.star.InterviewReply;
import cn.norbero.http.task.InterviewDetailTask;
import cn.norbero.http.task.InviteTask;
import cn.norbero.http.task.SendGiftTask;
import cn.norbero.ui.pulltorefresh.OnRefreshListener;
import cn.norbero.ui.pulltorefresh.PullToRefreshListView;
import cn.norbero.ui.widget.GiftPopupWindow;
import cn.norbero.util.ImageUrls;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 明星访谈
 */
public class StarInterviewDetailAct extends BaseAct implements View.OnClickListener,OnRefreshListener {

	private Button backButton;
	
	private TextView titleView;
	
	ListView listView;
	
	ListView secondListView;
	
	// 送礼物按钮
	private Button giftButton;

	PullToRefreshListView pullRefreshView;

	View loadMoreView;
	
	View refreshView;
	
	/**
	 * Whether this list is empty decides both whether onResume messages the handler and whether
	 * loadInterviews derives cursors from the held items.
	 */
	ArrayList interviews;
	
	private InterviewDetailTask listTask;
	private InviteTask inviteTask;
	
	/**
	 * Message cursor last sent with a request, or 0 when no items are held or on the reset path.
	 */
	int minFirstId;
	
	/**
	 * Reply cursor last sent with a request, or 0 under the same conditions as minFirstId.
	 */
	int minSecondId;
	
	ArrayList secondItems;
	
	ArrayList firstItems;
	
	InterviewMessageAdapter listAdapter;
	
	InterviewReplyAdapter secondAdapter;
	
	private int interviewId;
	
	private int interviewStatus;
	
	private ImageView avatarView;
	
	private int targetUid;
	
	String title;
	
	String nickname;
	
	private final int pageSize=2;
	
	private TextView headerTitle;
	
	TextView timeLabel,detailLabel;
	
	String giftName;
	
	private ImageView gift5Icon;
	
	private ImageView gift9Icon;
	
	private ImageView gift6Icon;
	
	private ImageView gift7Icon;
	
	private ImageView gift8Icon;
	
	private int giftId;
	
	private SendGiftTask giftTask;
	
	// 送礼物弹出对话框
	GiftPopupWindow giftPopup;
	
	String defaultText="";
	
	String shareTitle;
	
	String shareContent;
	
	GiftInfo giftInfo;
	
	@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");

	// 把当前时间显示为下拉刷新的更新时间
	static void updateRefreshTime(StarInterviewDetailAct act) {
		long now = System.currentTimeMillis();
		String time = 0L == now ? "" : act.dateFormat.format(new Date(now));
		act.pullRefreshView.setLastUpdatedLabel(time);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.back_button) {
			this.finish();
		}else if(v.getId()==R.id.interview_giftbutton){// 送礼物按钮
			// Status 0, which is also the default when the extra is missing, opens the popup
			// anchored at the bottom centre of the top layout. Any other status only shows a
			// toast.
			if(interviewStatus==0) {// 访谈状态正常
				giftPopup=new GiftPopupWindow(this, giftPopupListener);
				giftPopup.showAtLocation(this.findViewById(R.id.interview_top_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else {
				Toast.makeText(getApplicationContext(), "不好意思！访谈结束", Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId()==R.id.gift_item_5) {
			sendGift(5);
		}else if(v.getId()==R.id.gift_item_9) {
			sendGift(9);
		}else if(v.getId()==R.id.gift_item_6) {
			sendGift(6);
		}else if(v.getId()==R.id.gift_item_7) {
			sendGift(7);
		}else if(v.getId()==R.id.gift_item_8) {
			sendGift(8);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_interview_detail);
		
		handler=new InterviewDetailHandler(this, (byte) 0);
		// Missing extras default to 0, so a launch without "interview_status" counts as status 0
		// and allows gifts.
		interviewId=getIntent().getIntExtra("id", 0);
		interviewStatus=getIntent().getIntExtra("interview_status", 0);
		targetUid=getIntent().getIntExtra("uid", 0);
		giftName=getIntent().getStringExtra("star_nickname");
		interviews=new ArrayList();
		secondItems=new ArrayList();
		firstItems=new ArrayList();
		
		backButton=(Button) findViewById(R.id.back_button);
		
		titleView=(TextView) findViewById(R.id.act_title);
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		
		pullRefreshView=(PullToRefreshListView) findViewById(R.id.interview_refreshlistview);
		pullRefreshView.setPullToRefreshEnabled(true);
		pullRefreshView.setOnRefreshListener(this);

		loadMoreView=findViewById(R.id.interview_load_more);
		refreshView=findViewById(R.id.interview_refresh);

		listView=(ListView) pullRefreshView.getRefreshableView();
		listView.setDividerHeight(0);
		listAdapter=new InterviewMessageAdapter(this, this);
		listView.setAdapter(listAdapter);
		
		gift5Icon=(ImageView) findViewById(R.id.gift_item_5);
		gift9Icon=(ImageView) findViewById(R.id.gift_item_9);
		gift6Icon=(ImageView) findViewById(R.id.gift_item_6);
		gift7Icon=(ImageView) findViewById(R.id.gift_item_7);
		gift8Icon=(ImageView) findViewById(R.id.gift_item_8);
		headerTitle=(TextView) findViewById(R.id.interview_title);
		timeLabel=(TextView) findViewById(R.id.interview_time);
		detailLabel=(TextView) findViewById(R.id.interview_simple_detail);
		
		avatarView=(ImageView) findViewById(R.id.interview_avatar);
		
		giftButton=(Button) findViewById(R.id.interview_giftbutton);
		giftButton.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		
		gift5Icon.setOnClickListener(this);
		gift9Icon.setOnClickListener(this);
		gift6Icon.setOnClickListener(this);
		gift7Icon.setOnClickListener(this);
		gift8Icon.setOnClickListener(this);
		
		// The first load is posted 500 ms later, and only when Net.connected is set. Otherwise
		// nothing is scheduled here.
		if(Net.connected){
			handler.postDelayed(new InterviewLoadRunnable(this), 500L);
		}
		
		headerTitle.setText(getIntent().getStringExtra("title"));
		String avatarUrl=getIntent().getStringExtra("avatar");
		avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The avatar URL is rewritten by ImageUrls.getUrl before Picasso loads it into the header,
		// with the configured default avatar shown until it arrives.
		String subAvatarUrl=ImageUrls.getUrl(avatarUrl, 5);
		Picasso.with(this).load(subAvatarUrl).placeholder(AppSettings.getInstance().getDefaultAvatarRes()).into(avatarView);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Messages the handler on each resume while interviews is still empty, for example when
		// the first load has not finished or returned nothing.
		if(interviews==null || interviews.size()==0){
			handler.sendEmptyMessage(3513);
		}
	}

	public final void loadInterviews(boolean flag){
		
		// Any running list request is cancelled, so only one InterviewDetailTask is held at a
		// time.
		if(listTask!=null){
			listTask.cancel();
			listTask=null;
		}
		listTask=new InterviewDetailTask(this);
		
		int firstId=0;
		
		if(flag){// 加载更多
			if(interviews==null || interviews.size()==0 ) {
			}else {
				// Scans for the smallest message id: ids 40, 35 and 52 give a cursor of 35. An
				// empty firstItems leaves the cursor at 0.
				if(firstItems.size()!=0){
					firstId=((InterviewMessage) firstItems.get(0)).id;
					for(int i=0;i<firstItems.size();i++){
						if(firstId>((InterviewMessage) firstItems.get(i)).id){
							firstId=((InterviewMessage) firstItems.get(i)).id;
						}
					}
				}
			}
			minFirstId=firstId;
			
			int secondId=0;
			if(interviews==null || interviews.size()==0 ) {
			}else {
				if(secondItems.size()!=0){
					secondId=((InterviewReply) secondItems.get(0)).id;
					// Starts at 1 because element 0 already seeded secondId.
					for(int i=1;i<secondItems.size();i++){
						if(secondId>((InterviewReply) secondItems.get(i)).id){
							secondId=((InterviewReply) secondItems.get(i)).id;
						}
					}
				}
			}
			minSecondId=secondId;
		}else{// 刷新最新回复
			// Both cursors go back to 0, the same value used when no items are held.
			minFirstId=0;
			minSecondId=0;
		}
		
		listTask.interviewId=interviewId;
		listTask.firstId=minFirstId;
		listTask.secondId=minSecondId;
		
		// Both page sizes are fixed at 20. The callback is built with the same flag as the
		// request.
		listTask.secondPageSize=20;
		listTask.firstPageSize=20;
		listTask.setListener(new InterviewDetailCallback(this,flag));
		listTask.start();
		
	}
	
	public final void sendInvite(){
		if(inviteTask!=null){
			inviteTask.cancel();
			inviteTask=null;
		}
		inviteTask=new InviteTask(this);
		
		// The invite goes out as "匿名" only when the user's own nickname is null and this screen's
		// nickname is set. In every other case AppConfig.nickname is passed as it is.
		if(AppConfig.nickname==null && nickname!=null){
			inviteTask.setInvite(interviewId, "匿名", nickname, "" + AppConfig.uid);
		}else{
			inviteTask.setInvite(interviewId, AppConfig.nickname, nickname, "" + AppConfig.uid);
		}
		
		inviteTask.setListener(new InviteCallback(this));
		inviteTask.start();
	}

	@Override
	public final void onLoadMore() {
		// Hides both footer views, then calls loadInterviews(false), which resets both cursors to
		// 0. onRefresh passes true, which pages from the smallest held ids.
		loadMoreView.setVisibility(View.INVISIBLE);
		refreshView.setVisibility(View.INVISIBLE);
		loadInterviews(false);
	}

	@Override
	public final void onRefresh() {
		loadInterviews(true);
	}

	private void sendGift(int flowerId) {
		// A null GiftInfo gets the client-upgrade toast instead of a request.
		giftInfo = GiftDao.getGift(getApplicationContext(), flowerId);
		giftId=flowerId;
		if (giftInfo != null) {
			// With 100 gold, a gift priced 120 is not sent and the handler receives message 2
			// instead. A price of exactly 100 passes, since the test is >=.
			if (AppConfig.gold >= giftInfo.price) {
				showToast("礼物发送中...");
				// An earlier gift request is cancelled before being replaced.
				if (giftTask != null) {
					giftTask.cancel();
				}
				
				giftTask = new SendGiftTask(this);
				
				if(AppConfig.nickname!=null){
					giftTask.setGift(targetUid, giftId);
				}else {
					giftTask.setGift(targetUid, giftId);
				}
				
				giftTask.setListener(new InterviewGiftCallback(this));
				giftTask.start();
			} else {
				handler.sendEmptyMessage(2);
			}
		} else {
			showToast("您的客户端版本过低，请升级后再试！");
		}
	}
	
	/**
	 * This initialiser runs during construction, before onCreate, and passes this activity to the
	 * listener. onClick hands the listener to each new GiftPopupWindow.
	 */
	private View.OnClickListener giftPopupListener=new InterviewGiftPopupListener(this);
	
}
