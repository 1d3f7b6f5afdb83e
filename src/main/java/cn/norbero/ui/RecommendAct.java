package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import request.FollowRequest;
import cn.norbero.http.HttpRequest;
import request.ListRequest;
import request.ListResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.Net;
import cn.norbero.R;
import cn.norbero.db.FollowInfo;
import cn.norbero.db.VisitorInfo;
import cn.norbero.ds.BriefInfo;
import cn.norbero.ui.match.PersonAct;
import cn.norbero.ui.membership.MembershipAct;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

import util.AgeFormatter;
import util.AreaUtils;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.ImageUrls;

import log.Logger;

/**
 * Screen that shows recommended profiles as a stack of three swipeable cards. The same three card
 * layouts and three background views are reused for every profile. The head of itemLayouts is
 * always the top card, and itemBgViews moves in step with it.
 */
public class RecommendAct extends BaseAct implements OnClickListener{
	private ListRequest   listRequest;
	private FollowRequest followRequest;
	private LinearLayout  firstItem,secItem,thirdItem;
	private ImageView         bgImg1,bgImg2,bgImg3;
	private FrameLayout     photoFrameContainer,bgFrameContainer;
	private int     imgWidth,screenWidth,screenHeight,randomCount,randomTarget;
	private MainActivity mainAct;
	private View limitDialogView,avatarDialogView;
	private AlertDialog limitDialog, avatarDialog;
	private ImageMoveRunnable moveRunnable;
	private int lastAppState;
	private Handler messageHandler;
	/**
	 * Profiles fetched but not yet bound to a card. Each bind or each avatar-prompt check removes
	 * entries from the head.
	 */
	Queue<BriefInfo> pendingInfos = new LinkedList<BriefInfo>();
	Queue<LinearLayout>  itemLayouts = new LinkedList<LinearLayout>();
	Queue<ImageView>   itemBgViews = new LinkedList<ImageView>();
	/**
	 * Cards taken off screen while no pending profile was left. They are reattached by
	 * moreDataForView or resetView once data arrives.
	 */
	Queue<LinearLayout>  waitItemLayouts = new LinkedList<LinearLayout>();
	Queue<ImageView>   waitItemBgViews = new LinkedList<ImageView>();
	
	public int maxQueueSize = 64;
	private float marginRatio = 0.08f;
	private int lastNo = -1;
	ImageView avatarIv1 = null; 
	ImageView avatarIv2 = null; 
	ImageView avatarIv3 = null; 
	
	private boolean firstResume = false;
	
    private void showLimitDialog(){
		if(limitDialog != null && limitDialog.isShowing()){
			limitDialog.dismiss();
		}
		limitDialog = (new AlertDialog.Builder(this)).create();
		limitDialog.show();
		limitDialog.setCancelable(true);
		Window window = limitDialog.getWindow();
		limitDialogView = View.inflate(this, R.layout.rcm_dialog, null);
		window.setContentView(limitDialogView);
		Button mOpenBtn = (Button) limitDialogView.findViewById(R.id.limitdialog_open_btn);
		Button mCancelBtn = (Button) limitDialogView.findViewById(R.id.limitdialog_cancel_btn);
		ImageView mCloseBtn = (ImageView) limitDialogView.findViewById(R.id.limitdialog_close_img);
		mCloseBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				limitDialog.cancel();
			}
		});
		mCancelBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				limitDialog.cancel();
				startActivity(new Intent(RecommendAct.this, FavorAct.class));
			}
		});
		mOpenBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				limitDialog.dismiss();
				startActivity(new Intent(RecommendAct.this, MembershipAct.class).putExtra("type", "vip"));
			}
		});
}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rcm_view);
        adjustStatusBar();
        WindowManager wm =(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Margin of 8% on each side, truncated before doubling. For example, 1080 px wide gives
        // (int)86.4 = 86, so imgWidth = 1080 - 172 = 908.
        imgWidth = screenWidth - (int)(screenWidth*marginRatio)*2;
        Logger.debug("RecommendAct", "density = "+AppSettings.getInstance().getScreenMetrics().density);
        
        messageHandler = new MessageHandler();
        firstResume = true;
        mainAct = (MainActivity)getParent();
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("缘分");
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		tvTitle.setShadowLayer(0, 0, 0, R.color.white);
		
		photoFrameContainer = (FrameLayout) findViewById(R.id.rcm_fl_photoframe_container);
		bgFrameContainer = (FrameLayout) findViewById(R.id.rcm_fl_bg_container);
		
		findViewById(R.id.rcm_act_love).setOnClickListener(this);
		findViewById(R.id.rcm_act_unlove).setOnClickListener(this);
		firstItem = (LinearLayout) findViewById(R.id.first_item);
		firstItem.setOnTouchListener(new SwipeTouchListener());
		firstItem.setOnClickListener(this);
		secItem = (LinearLayout) findViewById(R.id.sec_item);
		secItem.setOnTouchListener(new SwipeTouchListener());
		secItem.setOnClickListener(this);
		thirdItem = (LinearLayout) findViewById(R.id.third_item);
		thirdItem.setOnTouchListener(new SwipeTouchListener());
		thirdItem.setOnClickListener(this);
		itemLayouts.offer(firstItem);
		itemLayouts.offer(secItem);
		itemLayouts.offer(thirdItem);
		
		bgImg1 = (ImageView) findViewById(R.id.glide_bg_img);
		bgImg2 = (ImageView) findViewById(R.id.glide_bg_img2);
		bgImg3 = (ImageView) findViewById(R.id.glide_bg_img3);
		itemBgViews.offer(bgImg1);
		itemBgViews.offer(bgImg2);
		itemBgViews.offer(bgImg3);
		
		layoutPhotoFrames();
		
		lastAppState = AppConfig.uid;
		
		Net.updateState(this);
		if(!Net.connected){
            messageHandler.postDelayed(new Runnable(){
          	  @Override
          	  public void run(){
          		  showToast("网络不通。请检查手机是否联网。");
            	}
            },500);
		}
		
		MainActivity.addTabListener(mainTabListener);
		
		TextView leftBtn = (TextView) findViewById(R.id.tv_left);
		leftBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(RecommendAct.this, FavorMeAct.class);
				startActivity(i);
			}
		});
		
		TextView rightBtn = (TextView) findViewById(R.id.tv_right);
		rightBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(RecommendAct.this, FavorAct.class);
				startActivity(i);
			}
		});
    }
	
	private void adjustStatusBar(){
		if (Build.VERSION.SDK_INT >= 19){
			LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			
			int statusHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			linear_bar.setLayoutParams(params);
		}
	}
	
    /**
     * Reads the platform's status bar height through reflection. Any exception is swallowed and 0
     * is returned, so the bar in adjustStatusBar collapses to zero height.
     */
    private int getStatusBarHeight(){
    	int dimensionPixelSize = 0;
        try{
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            dimensionPixelSize = getResources().getDimensionPixelSize(x);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  dimensionPixelSize;
    }
    
	@Override
	protected void onResume(){
		super.onResume();
		// Message 2513 with arg1 1 requests a full reload. This happens when nothing is queued, or
		// when the logged-in user changed since the last load, so another account's profiles are
		// not shown.
		if(pendingInfos==null || pendingInfos.size() == 0){
			Message msg = messageHandler.obtainMessage();
			msg.what = 2513;   
			msg.arg1 = 1;  
			msg.sendToTarget();
		}else{
			if(lastAppState != AppConfig.uid){
				lastAppState = AppConfig.uid;
				Message msg = messageHandler.obtainMessage();
				msg.what = 2513;   
				msg.arg1 = 1;  
				msg.sendToTarget();
			}
		}
		// First resume waits 5 s before the avatar prompt check. Later resumes remove any pending
		// check first, so checks never stack, and then wait 1 s.
		if(firstResume){
			messageHandler.postDelayed(randomUpAvatarRunnable,5000);
		}else{
			messageHandler.removeCallbacks(randomUpAvatarRunnable);
			messageHandler.postDelayed(randomUpAvatarRunnable,1000);
		}
		firstResume = false;
		// Number of swipes before the avatar-upload reminder, from 5 to 10 inclusive.
		randomTarget = (new Random()).nextInt(6)+5;
		randomCount = 0;
		Logger.debug("-------------","current  random "+randomTarget);
    }
	@Override
	protected void onStart(){
		super.onStart();
	}

	@Override
	protected void onPause(){
		super.onPause();
		if(mainAct != null)
			mainAct.setLoadingState(0, false);
    }
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	private Runnable randomUpAvatarRunnable = new Runnable(){
		@Override
		public void run(){
			if(avatarDialog != null && avatarDialog.isShowing()){
				
			}else{
				randomUpAvatar();
			}
		}
	};
	
	private void randomUpAvatar(){
		Logger.debug("RecommendAct", "randomUpAvatar");
		
		if(AppConfig.hasAvatar()) return;
		
		// The avatar dialog is attempted on about 42% of checks.
		double shouldShow = Math.random();
		if(shouldShow < 0.42){
			showUpAvatarDlgIfSatisfied();
		}
	}
	
	/**
	 * Requires at least three items. Indexes 0 to 2 are read without a size check;
	 * showUpAvatarDlgIfSatisfied only calls this with three.
	 */
	private void showUpAvatarDialog(ArrayList<VisitorInfo.Item> infoAvatars){
		avatarDialogView = View.inflate(this, R.layout.upload_avatar_dialog, null);
		AppSettings setting = AppSettings.getInstance();
		ImageView ivMyavatar = (ImageView)avatarDialogView.findViewById(R.id.updialog_default_avatar);
		avatarIv1 = (ImageView) avatarDialogView.findViewById(R.id.upavatar_other_ivpic1);
		avatarIv2 = (ImageView) avatarDialogView.findViewById(R.id.upavatar_other_ivpic2);
		avatarIv3 = (ImageView) avatarDialogView.findViewById(R.id.upavatar_other_ivpic3);
		TextView UpAvatarTv = (TextView)avatarDialogView.findViewById(R.id.upload_avarae_dl_title);
		UpAvatarTv.setText((AppConfig.sex==1)?"她们喊您上传头像":"他们喊您上传头像");
		avatarIv1.setImageResource(setting.getDefaultAvatarRes());
		avatarIv2.setImageResource(setting.getDefaultAvatarRes());
		avatarIv3.setImageResource(setting.getDefaultAvatarRes());
		
		Bitmap b = null;
		if(!TextUtils.isEmpty(infoAvatars.get(0).avatar)){
			b = BitmapUtil.loadBitmap(infoAvatars.get(0).avatar, thumbWidth, thumbHeight);
		}
		avatarIv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(b != null){
			avatarIv1.setImageBitmap(BitmapUtil.roundCorner(b, 10));
		}
		
		b = null;
		if(!TextUtils.isEmpty(infoAvatars.get(1).avatar)){
			b = BitmapUtil.loadBitmap(infoAvatars.get(1).avatar, thumbWidth, thumbHeight);
		}
		avatarIv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(b != null){
			avatarIv2.setImageBitmap(BitmapUtil.roundCorner(b, 10));
		}
		
		b = null;
		if(!TextUtils.isEmpty(infoAvatars.get(2).avatar)){
			b = BitmapUtil.loadBitmap(infoAvatars.get(2).avatar, thumbWidth, thumbHeight);
		}
		avatarIv3.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(b != null){
			avatarIv3.setImageBitmap(BitmapUtil.roundCorner(b, 10));
		}
		ivMyavatar.setImageResource(AppSettings.getInstance().getMyAvatarRes());
		final Intent intent = new Intent().setClassName(this, "cn.norbero.ui.AvatarManagerAct");
		intent.putExtra("from", 0);
		Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);               
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setIcon(R.drawable.ic_avatar);
		
		builder.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	AppSettings.getInstance().setAvatarRemindTime(System.currentTimeMillis());
            }
        });
        
        builder.setNegativeButton("去上传",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	//立即上传头像
            	startActivity(intent);
            }
        });
        
        avatarDialog = builder.create();
		ivMyavatar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				avatarDialog.dismiss();
				startActivity(intent);
			}
		});
		
		avatarDialog.setView(avatarDialogView,0,0,0,0);
		avatarDialog.setCancelable(false);
		avatarDialog.show();
		
		// The three profiles shown are recorded as visitors after the dialog is on screen.
		VisitorInfo.save(dialogContext, infoAvatars);
	}
	
	/**
	 * Takes profiles from the head of pendingInfos until three with a locally cached avatar file
	 * are found. Every profile examined is removed from the queue, including those without a file,
	 * so the card stack never shows them.
	 */
	private void showUpAvatarDlgIfSatisfied(){
		Logger.debug("RecommendAct", "showUpAvatarDlgIfSatisfied");
		
		ArrayList<VisitorInfo.Item> infoAvatars = new ArrayList<VisitorInfo.Item>(3);
		
		int size = pendingInfos.size();
		for(int j=0; j<size && infoAvatars.size()<3; ++j){
			BriefInfo info = pendingInfos.poll();
			String filePath = BitmapUtil.getAvatarFilePath(info.avatar);
			if(!TextUtils.isEmpty(filePath) && new File(filePath).exists()){
				VisitorInfo.Item vi = new VisitorInfo.Item();
				vi.myUid = AppConfig.uid;
				vi.uid = info.uid;
				vi.nickname = info.nickname;
				vi.time = AgeFormatter.currentTime();
				vi.avatar = info.avatar;
				vi.vip = info.vip;
				infoAvatars.add(vi);
			}
		}
		// With fewer than three cached avatars, no dialog is shown.
		if(infoAvatars.size() >= 3){
			showUpAvatarDialog(infoAvatars);
		}
	}
	
	/**
	 * flush 1 restarts the list from the start marker -9999999 and replaces the queue. flush 0
	 * continues after lastNo and appends. Any request still in flight is cancelled, so only the
	 * latest response fills the queue.
	 */
	void loadRecommendData(int flush){
		// The loading indicator is shown only when there is nothing to display meanwhile.
		if(pendingInfos == null || pendingInfos.size() <=0){
			if(mainAct != null)
				mainAct.setLoadingState(0, true);
		}
		if(listRequest != null){
			listRequest.cancel();
			listRequest = null;
		}
		
		listRequest = new ListRequest(this);
		listRequest.flushType = flush;
		listRequest.pageSize = 30;
		if(flush == 1){
			listRequest.startNo = -9999999;
		}else{
			listRequest.startNo = lastNo;
		}
		
		listRequest.setListener(new HttpRequest.RequestListener(){
			@Override
			public void onSuccess(HttpRequest request){
				if(mainAct != null)
					mainAct.setLoadingState(0, false);
				
				ListResponse resp = (ListResponse)request.getResponse();
				if(resp.getCode() == 200){
					if(pendingInfos == null){
					  return;
				    }
					ArrayList<BriefInfo> infoList = resp.getList();
					Logger.debug("RecommendAct", "infolist.size: "+infoList.size());
					if(infoList.size() != 0){
						// The paging cursor is the "no" of the last returned profile. An empty
						// page leaves it unchanged.
						lastNo = infoList.get(infoList.size()-1).no;
					}
					
					if(listRequest.flushType == 1){
						pendingInfos.clear();
						pendingInfos.addAll(infoList);
					}else{
			            pendingInfos.addAll(infoList);
					}
					// Message 2515 carries the flush type. 1 rebinds all cards from the new list;
					// 0 only refills cards waiting for data.
					Message msg = messageHandler.obtainMessage();
					msg.what = 2515;   
					msg.arg1 = listRequest.flushType;  
					msg.sendToTarget();
				}else{
					Logger.warn("RecommendAct", "update my info [failed]");
					messageHandler.sendEmptyMessage(2516);
				}
			}
			@Override
			public void onFailure(HttpRequest request){
				if(mainAct != null)
					mainAct.setLoadingState(0, false);
				Logger.warn("RecommendAct", "update my info [failed]");
				messageHandler.sendEmptyMessage(2516);
			}
		});
		
		Logger.warn("RecommendAct", "doRequest ");
		listRequest.start();
	}

	@Override
	public void onClick(final View  v){
		if(v.getId() == R.id.rcm_act_love){
			if(!Net.connected){
				// A zero delay still defers the toast until after the click handling returns.
				messageHandler.postDelayed(new Runnable(){
		          	@Override
		          	public void run(){
				  		showToast("网络不通, 请检查手机是否联网。");
		          	}
		        },0); 
			}else{
				setLoveState(true);
				animateCardOut(true);
				// The button is disabled for 500 ms so a double tap does not start a second card
				// animation.
				v.setClickable(false);
				messageHandler.postDelayed(new Runnable(){
		          	@Override
		          	public void run(){
		          		v.setClickable(true);
		          	}
		        },500); 
			}
		}else if(v.getId() == R.id.rcm_act_unlove){
			if(!Net.connected){
				messageHandler.postDelayed(new Runnable(){
		          	@Override
		          	public void run(){
				  		showToast("网络不通, 请检查手机是否联网。");
		          	}
		        },0); 
			}else{
				setLoveState(false);
				animateCardOut(false);
				v.setClickable(false);
				messageHandler.postDelayed(new Runnable(){
		          	@Override
		          	public void run(){
		          		v.setClickable(true);
		          	}
		        },500); 
			}
		}else if(v.getId() == R.id.first_item || v.getId() == R.id.sec_item || v.getId() == R.id.third_item){
			Object obj = v.getTag();
			if(obj != null){
				BriefInfo info = (BriefInfo)obj;
				Intent i = new Intent(this, PersonAct.class);
				i.putExtra("uid", info.uid);
				startActivity(i);
			}
		}
	}
	private void setLoveState(boolean isLove){
		// Only the top card gets the like or pass overlay.
		LinearLayout ll = itemLayouts.peek();
		if(ll != null){
			ImageView loveIv = (ImageView)ll.findViewById(R.id.item_love_img);
			ImageView unloveIv = (ImageView)ll.findViewById(R.id.item_unlove_img);
			loveIv.getBackground().setAlpha(isLove?255:0);
			unloveIv.getBackground().setAlpha(isLove?0:255);
			loveIv.setVisibility(isLove?View.VISIBLE:View.INVISIBLE);
			unloveIv.setVisibility(!isLove?View.VISIBLE:View.INVISIBLE);
		}
	}
	/**
	 * Outcomes: 200 means followed, so the UI is notified and the follow is stored locally. 201
	 * means the like limit was reached on the server. Any other code, or a failure, shows the
	 * error toast.
	 */
	private void followUser(final BriefInfo bi){
		if(followRequest != null){
			followRequest.cancel();
		}
		followRequest = new FollowRequest(this);
		followRequest.send(bi.uid, 1);
		followRequest.setListener(new HttpRequest.RequestListener(){
			@Override
			public void onSuccess(HttpRequest request){
				if(request.getResponse().getCode() == 200){
					Message msg = messageHandler.obtainMessage();
					msg.what  =  2527;
					msg.obj = bi.nickname;
					msg.arg1 = bi.uid;
					messageHandler.sendMessage(msg);
					saveFollowInfo(bi);
				}else if(request.getResponse().getCode() == 201){
					Message msg = messageHandler.obtainMessage();
					msg.what  =  2528;
					msg.obj = bi.nickname;
					messageHandler.sendMessage(msg);
				}else{
					messageHandler.sendEmptyMessage(2531);
				}
			}
			@Override
			public void onFailure(HttpRequest request){
				messageHandler.sendEmptyMessage(2531);
			}
		});
		followRequest.start();
	}
	
	private void saveFollowInfo(BriefInfo bi){
		FollowInfo.Item item = new FollowInfo.Item();
		item.myUid = AppConfig.uid;
		item.uid = bi.uid;
		item.nickname = bi.nickname;
		item.avatar = bi.avatar;
		item.sex = bi.sex;
		item.age = bi.age;
		item.height = bi.height;
		item.city = bi.city;
		item.style = bi.style;
		item.time = AgeFormatter.currentTime();
		FollowInfo.save(this, item);
	}
	

    private void layoutPhotoFrames(){
    	 int detailSize = 0,photoFrameHeight=0,photoFrameWidth=0;
    	 int photoFrameTopMargin=0;
    	 // The photo is imgWidth minus 81 px (36 + 45). bindItem uses the same subtraction for
    	 // Picasso and the overlays, so both must change together. With imgWidth 908 the result is
    	 // 827.
    	 int realImgWidth = imgWidth - 36-45;
    	 
    	 int meizuToobarHeight=0;
    	 
    	 // On Meizu or Flyme builds, 100 px is also reserved when computing the free vertical
    	 // space.
    	 if(Build.BRAND.equalsIgnoreCase("Meizu") || Build.DISPLAY.equalsIgnoreCase("Flyme")
              || Build.MANUFACTURER.equalsIgnoreCase("Meizu")||Build.USER.equalsIgnoreCase("flyme")
              ||Build.DISPLAY.equalsIgnoreCase("Flyme")){
    		 meizuToobarHeight = 100;
    	 }
    	 
    	 
    	 
		 AppSettings settings = AppSettings.getInstance();
		 AppSettings.ScreenMetrics   windowMeta = settings.getScreenMetrics();
		 int size = itemLayouts.size();
		 for(int i=0; i<size; ++i){
			   // Poll then offer rotates the queue. After size iterations it is back in its
			   // original order.
			   LinearLayout ll = itemLayouts.poll();
			   itemLayouts.offer(ll);
			   ImageView firstIv =  (ImageView)ll.findViewById(R.id.item_head_img);
			 	
			   ViewGroup.LayoutParams firstIvParam =  firstIv.getLayoutParams();
			   firstIvParam.width = realImgWidth;
			   firstIvParam.height = realImgWidth;
			   firstIv.setLayoutParams(firstIvParam);
			   
			   // Detail height and card size are measured once, from the first card. All three
			   // cards are assumed to share one layout.
			   if(detailSize <= 0){
				   View detail = ll.findViewById(R.id.item_rl_detail);
				   detailSize = AgeFormatter.measureHeight(detail);
			   }
			   if(photoFrameHeight <= 0){
				   photoFrameHeight = AgeFormatter.measureHeight(ll);
			   }
			   if(photoFrameWidth <= 0){
				   photoFrameWidth = AgeFormatter.measureWidth(ll);
			   }
				int choiceHeight = AgeFormatter.measureHeight(findViewById(R.id.rcm_ll_choice));
				int tabHostFooterHeight = (int)(50.0f*windowMeta.density);
				int titleBarHeight = (int)(44.0f*windowMeta.density);
				int statusBarHeight = 0;
				
				int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
				
				if(resourceId > 0){
				    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
				}
			   
			   if(photoFrameTopMargin <= 0){
				   // One third of the vertical space left after bars, buttons, detail, photo and
				   // fixed gaps.
				   int leftHalfBlankHeight = (windowMeta.height
						   - tabHostFooterHeight
						   - titleBarHeight 
						   - choiceHeight 
						   - detailSize 
						   - realImgWidth 
						   - statusBarHeight
						   - meizuToobarHeight
						   - (int)(20.0f*windowMeta.density)
						   - 34
						   - 44
						   )/3;
				   int mailPromotHeight = (int)(30.0f*windowMeta.density);
				   // Rules for the top margin, with p = 30 dp. If a third is at least p, that
				   // third is used. If two thirds are at least p, the margin centres p in them. A
				   // positive remainder is used as is, and a negative one gives 0. For example,
				   // density 3 gives p = 90; a third of 60 gives (120 - 90)/2 = 15.
				   if(leftHalfBlankHeight >= mailPromotHeight){
					   photoFrameTopMargin = leftHalfBlankHeight;
				   }else if(leftHalfBlankHeight*2 >= mailPromotHeight){
					   photoFrameTopMargin = (leftHalfBlankHeight*2 - mailPromotHeight)/2;
				   }else if(leftHalfBlankHeight > 0){
					   photoFrameTopMargin = leftHalfBlankHeight;
				   }else{
					   photoFrameTopMargin = 0;
				   }
			   }
			   
			   FrameLayout.LayoutParams llParam =  (FrameLayout.LayoutParams)ll.getLayoutParams();
			   llParam.width = photoFrameWidth;
			   llParam.topMargin = photoFrameTopMargin;
			   ll.setLayoutParams(llParam);
		 }
		 
		 View bgView = findViewById(R.id.four_item);
		 FrameLayout.LayoutParams bgLayout = (FrameLayout.LayoutParams)bgView.getLayoutParams();
		 bgLayout.width = photoFrameWidth;
		 bgLayout.height = photoFrameHeight;
		 bgLayout.topMargin = photoFrameTopMargin;
		 bgView.setLayoutParams(bgLayout);
		 
		 LinearLayout llLove = (LinearLayout) findViewById(R.id.rcm_ll_choice);
		 FrameLayout.LayoutParams loveParam =  (FrameLayout.LayoutParams)llLove.getLayoutParams();
		 // The like/pass row sits 40 dp below the bottom of the photo and detail.
		 loveParam.topMargin = realImgWidth + detailSize + photoFrameTopMargin+(int)(40.0f*windowMeta.density);
		 llLove.setLayoutParams(loveParam);
    }
    
    @SuppressLint("HandlerLeak")
	private class MessageHandler extends Handler{
  	  @Override
  	  public void handleMessage(Message msg){
  		  // Codes: 2513 load (arg1 = flush), 2515 data arrived, 2516 load failed, 2521 follow the
  		  // BriefInfo in obj, 2527 follow succeeded, 2528 like limit reached, 2531 follow failed.
  		  switch(msg.what){
  		  case 2513:
  			  loadRecommendData(msg.arg1);
  			  break;
  		  case 2514:
  			  showToast("获取最新缘分失败!");
  			  break;
  		  case 2515:
  			  if(pendingInfos != null){
  				  Logger.debug("RecommendAct", "flush = "+msg.arg1);
  				  if(msg.arg1 == 0){
  				     moreDataForView();
  				  }else{
  					 resetView();
  				  }
  			  }
  			  
  			  break;
  		  case 2516:
  			  showToast("获取更多缘分失败!");
  			  break;
  		  case 2521:
  			  Object obj = msg.obj;
  			  if(obj != null){
  				  BriefInfo bi = (BriefInfo)obj;
  				  followUser(bi);
  			  }
  			  break;
  		  case 2527:
  			  String nickname = (String)msg.obj;
  			  final int arg1 = msg.arg1;
  			  if(TextUtils.isEmpty(nickname)){
  				  nickname = AppConfig.sex==1?"女士":"男士";
  			  }
  			  
  			  break;
  		  case 2528:
  			  final int arg2 = msg.arg1;
  			  String nickname2 = (String)msg.obj;
  			  if(TextUtils.isEmpty(nickname2)){
  				  nickname2 = AppConfig.sex==1?"女士":"男士";
  			  }
  			  if(AppConfig.vipLevel == 2){
  				  showCallbackDialog("提示", "已达到VIP喜欢300位最高上限，您可以取消部分喜欢对象。", "确定", new ConfirmCallback(){
  					  @Override
  					  public void onResult(boolean isPositive){
  						  startActivity(new Intent(RecommendAct.this, FavorAct.class));
  					  }
  				  });
  			  }else{
  				  showLimitDialog();
  			  }
  			  break;
  		  case 2531:
  			  String nickname1 = (String)msg.obj;
  			  if(TextUtils.isEmpty(nickname1)){
  				  if(AppConfig.sex==1){
  					nickname1 = "女士";
  				  }else{
  					nickname1 = "男士";
  				  }
  			  }
  			  if(!Net.connected){
  				showToast("网络不通, 请检查手机是否联网。");
  			  }else{
  				showToast(nickname1+"加入喜欢列表失败");
  			  }
  			  break;
  			 
  		  }
  	  }
  }
    
    /**
     * Rebinds every card, in stack order, to the next pending profiles. At most one parked card
     * and one parked background are returned to the stack per call.
     */
    public synchronized void resetView(){
    	Logger.debug("RecommendAct", "resetView");
    	if(pendingInfos == null || pendingInfos.size() == 0){
    		return;
    	}
    	if(waitItemLayouts.size() != 0){
    		Logger.debug("RecommendAct", "mPhotoFrameViewWaitQuene size is not zero");
    		itemLayouts.offer(waitItemLayouts.poll());
    	}
    	if(waitItemBgViews.size() != 0){
    		Logger.debug("RecommendAct", "mPhotoFrameViewWaitQuene size is not zero");
    		itemBgViews.offer(waitItemBgViews.poll());
    	}
    	int size = itemLayouts.size();
    	for(int i=0; i<size; ++i){
    		LinearLayout ll = itemLayouts.poll();
    		ImageView bgimg = itemBgViews.poll();
    		BriefInfo info = pendingInfos.poll();
    		itemLayouts.offer(ll);
    		itemBgViews.offer(bgimg);
    		
			bindItem(info,ll,bgimg);
    	}
    }
    
    /**
     * Reattaches parked cards and binds them to the next profiles. Index 1 puts each card above
     * the container's first child but beneath cards already showing.
     */
    public synchronized void moreDataForView(){
    	Logger.debug("RecommendAct", "moreDataForView");
    	if(pendingInfos == null || pendingInfos.size() == 0){
    		return;
    	}
    	int size = waitItemLayouts.size();
    	for(int i=0; i<size; ++i){
    		LinearLayout ll = waitItemLayouts.poll();
    		ImageView bgimg = waitItemBgViews.poll();
    		BriefInfo info = pendingInfos.poll();
    		itemLayouts.offer(ll);
    		itemBgViews.offer(bgimg);
    		
    		photoFrameContainer.addView(ll,1);
    		bgFrameContainer.addView(bgimg,1);
			bindItem(info,ll,bgimg);
    	}
    }
    
	/**
	 * Only one card animation runs at a time. A new request is ignored until ImageMoveRunnable
	 * clears moveRunnable.
	 */
	public void animateCardOut(boolean isLove){
		if(moveRunnable == null){
			LinearLayout ll = itemLayouts.peek();
			if(ll != null){
				moveRunnable = new ImageMoveRunnable(ll, isLove);
				messageHandler.postAtFrontOfQueue(moveRunnable);
			}
		}
	}
	
	private void bindItem(BriefInfo info,LinearLayout ll,ImageView bgimg) {
		ll.setTag(info);
		ImageView iv = (ImageView)ll.findViewById(R.id.item_head_img);
		ImageView loveimg = (ImageView)ll.findViewById(R.id.item_love_img);
		ImageView unloveimg = (ImageView)ll.findViewById(R.id.item_unlove_img);
		iv.setTag(info.uid);
		String thumb = ImageUrls.getUrl(info.avatar, 5);
		// Loaded at the same size as the photo view set in layoutPhotoFrames.
		Picasso.with(RecommendAct.this).load(thumb).resize(imgWidth-36-45,imgWidth-36-45).centerCrop()
		.into(iv);
		FrameLayout.LayoutParams  layoutParams;
		layoutParams = new FrameLayout.LayoutParams(imgWidth-36-45,imgWidth-36-45);

		loveimg.setLayoutParams(layoutParams);
		unloveimg.setLayoutParams(layoutParams);

		loveimg.setBackgroundResource(R.drawable.mask_like);
		unloveimg.setBackgroundResource(R.drawable.mask_pass);
		ImageView bgView = (ImageView)bgimg;
		// blurred copy of the avatar as the card background
		Glide.with(RecommendAct.this).load(info.avatar).apply(RequestOptions.bitmapTransform(new BlurTransformation(20))).into(bgView);
		bindItemText(info,ll);
	}

	private void bindItemText(BriefInfo info,LinearLayout ll){
		TextView nicknameTv = (TextView)ll.findViewById(R.id.item_tv_name);
		TextView ageTv = (TextView)ll.findViewById(R.id.item_tv_age);
		TextView heightTv = (TextView)ll.findViewById(R.id.item_tv_height);
		TextView cityTv = (TextView)ll.findViewById(R.id.item_tv_city);
		ImageView vipIv = (ImageView)ll.findViewById(R.id.item_img_vip);
		if(TextUtils.isEmpty(info.nickname)){
			// The default nickname is written back into the BriefInfo, so the follow messages
			// later see it too.
			info.nickname = AppConfig.sex==0?"男士":"女士";
		}
		nicknameTv.setText(info.nickname);
		ageTv.setText(info.age+"岁");
		heightTv.setText(info.height+"cm");
		cityTv.setText(AreaUtils.getAreaName(RecommendAct.this, info.province, info.city));
		vipIv.setVisibility(info.vip==2?View.VISIBLE:View.INVISIBLE);
	}
    
    /**
     * Runs when the card-out animation ends. It counts swipes toward the avatar reminder, applies
     * the like limits, then recycles the top card.
     */
    public synchronized void onLoveOrUnlove(boolean isLove, View v){
		 if(pendingInfos == null){
			 return;
		 }
		 // The limit check uses the locally stored follow count taken before this like is sent.
		 int followCnt = FollowInfo.count(this, AppConfig.uid);
		 randomCount++;
		 Logger.debug("-------------","current  random "+randomTarget);
		 // The reminder appears only when the user has neither an avatar URL nor a thumbnail. The
		 // swipe target is re-drawn after each reminder.
		 if(TextUtils.isEmpty(AppConfig.avatarUrl)&& TextUtils.isEmpty(AppConfig.avatarThumb)){
			 if(randomTarget==randomCount){
				 showConfirmDialog("提示", "为了更公平您需要完成头像上传。", "取消", "确定",
						 new ConfirmCallback(){
	  					  @Override
	  					  public void onResult(boolean isPositive){
	  						  if(isPositive){
	  							startActivity(new Intent().setClassName(RecommendAct.this, "cn.norbero.ui.AvatarManagerAct"));
	  						  }
	  					  }
	  				 });
				 randomTarget = (new Random()).nextInt(6)+5;
				 randomCount =  0;
			 }
		 }
		 
 		 if(isLove){
 			 Logger.logEvent(RecommendAct.this, "user_like");
 			 if(AppConfig.vipLevel == 2){
 				 // Limits: 300 likes for memberLevel 2 and 100 for everyone else. Past the limit,
 				 // no follow request is sent.
 				 if(followCnt >= 300){
 	  				  showCallbackDialog("提示", "已达到VIP喜欢300位最高上限，您可以取消部分喜欢对象。", "确定", new ConfirmCallback(){
 	  					  @Override
 	  					  public void onResult(boolean isPositive){
 	  						  startActivity(new Intent(RecommendAct.this, FavorAct.class));
 	  					  }
 	  				  });
 	  			 }else{
 	  				Message msgreq = messageHandler.obtainMessage();
 	  				msgreq.what = 2521;
 	  				// The tag is the BriefInfo set by bindItem.
 	  				msgreq.obj = v.getTag();
 	  				messageHandler.sendMessage(msgreq);
 	  			 }
 			 }else{
 				 if(followCnt >= 100){
 					 showLimitDialog();
 	  				 //弹出开通VIP提示框，100喜欢人次上限
 	  			 }else{
 	  				Message msgreq = messageHandler.obtainMessage();
 	  				msgreq.what = 2521;
 	  				msgreq.obj = v.getTag();
 	  				messageHandler.sendMessage(msgreq);
 	  			 }
 			 }
 		 }else{
 			 Logger.logEvent(RecommendAct.this, "user_dislike");
 		 }
 		 ImageView bgImg = itemBgViews.poll();
 		 if(bgImg != null){
 			 bgImg.setBackgroundColor(Color.WHITE);
 			 bgImg.setImageDrawable(null);
 			 bgImg.setTag(null);

 			 // The top card and its background are removed from the views and the queues.
 			 LinearLayout ll = itemLayouts.poll();
 			 if(ll != null){
 				 ImageView iv = (ImageView)ll.findViewById(R.id.item_head_img);
 				 iv.setBackgroundColor(Color.WHITE);
 				 iv.setImageDrawable(null);
 				 iv.setTag(null);

 				 ImageView loveIv = (ImageView)ll.findViewById(R.id.item_love_img);
 				 ImageView unloveIv = (ImageView)ll.findViewById(R.id.item_unlove_img);
 				 loveIv.getBackground().setAlpha(0);
 				 unloveIv.getBackground().setAlpha(255);
 				 loveIv.setVisibility(View.INVISIBLE);
 				 unloveIv.setVisibility(View.INVISIBLE);
 				 photoFrameContainer.removeView(ll);
 				 bgFrameContainer.removeView(bgImg);
 				 BriefInfo info = pendingInfos.poll();
 				 // With no profile left, the card is parked and a paged load is requested.
 				 // moreDataForView brings it back when data arrives.
 				 if(info == null){
 					 waitItemLayouts.offer(ll);
 					 waitItemBgViews.offer(bgImg);
 					 Message msg = messageHandler.obtainMessage();
 					 msg.what = 2513;  
 					 msg.arg1 = 0;  
 					 msg.sendToTarget();
 				 }else{
 					 // Otherwise the card is rebound and put at the bottom of the stack. More data
 					 // is requested ahead of time once fewer than 10 profiles remain.
 					 bindItem(info,ll,bgImg);
 					 photoFrameContainer.addView(ll,1);
 					 bgFrameContainer.addView(bgImg,1);
 					 itemLayouts.offer(ll);
 					 itemBgViews.offer(bgImg);
 					 if(pendingInfos.size() < 10){
 						 Message msg = messageHandler.obtainMessage();
 						 msg.what = 2513;  
 						 msg.arg1 = 0;  
 						 msg.sendToTarget();
 					 }
 				 }
 			 }
 		 }
     }
    
    /**
     * Slides a card off screen, reposting every 20 ms. Each step moves 80 + 20 * offset px, so the
     * first three frames move 80, 100 and 120 px, 300 px in total.
     */
    private class ImageMoveRunnable implements Runnable{
    	private int offset = 0;
    	private View view;
    	private boolean isLove;
    	public ImageMoveRunnable(View v,boolean isLove){
    		view = v;
    		this.isLove = isLove;
    	}
		@Override
		public void run() {
			int left  = view.getLeft();
			int right = view.getRight();
			if(isLove && left < screenHeight){
				Logger.warn("RecommendAct", "ImageViewMoveRunnable count = "+offset+" isLove"+isLove + " left = "+left);
				int left_move = left+80+offset*20;
				int top_move = view.getTop();
				int right_move = right+80+offset*20;
				int bottom_move = view.getBottom();
				view.layout(left_move , top_move , right_move , bottom_move);
				messageHandler.postDelayed(this,20);
			}else if(!isLove && right >0){
				Logger.warn("RecommendAct", "ImageViewMoveRunnable count = "+offset+" isLove"+isLove + " right = "+right);
				int left_move = left-80-offset*20;
				int top_move = view.getTop();
				int right_move = right-80-offset*20;
				int bottom_move = view.getBottom();
				view.layout(left_move , top_move , right_move , bottom_move);
				messageHandler.postDelayed(this,20);
			}else{
				Logger.warn("RecommendAct","ImageViewMoveRunnable count = "+offset+" isLove"+isLove +" left = "+left+" right = "+right);
				// At the end the card result is processed and moveRunnable is cleared, so
				// animateCardOut accepts the next card.
				messageHandler.removeCallbacks(moveRunnable);
				onLoveOrUnlove(isLove,view);
				moveRunnable = null;
			}
			offset++;
		}
    }

	/**
	 * Drags a card with the finger. The like overlay fades in for rightward drags and the pass
	 * overlay for leftward drags.
	 */
	private final class SwipeTouchListener implements View.OnTouchListener {
        int lastX, lastY ;
        int downX, downY;
        int origLeft=0, origRight=0;
        int origTop=0, origBottom=0;
        int maxDrag = 0;
        ImageView loveIv, unloveIv;
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:    		        	
	                Log.i("TAG", "ACTION_DOWN");
	                //record the starting x,y coordinates of the touch     
	                downX = (int) event.getRawX();
	                downY = (int) event.getRawY();
	                lastX = downX;
	                lastY = downY;
	                
	                //get the x,y coordinates of the View
	                origLeft  =  v.getLeft();
	                origTop   =  v.getTop();
	                origRight =  v.getRight();
	                origBottom =  v.getBottom();
	                
	                loveIv = (ImageView)v.findViewById(R.id.item_love_img);
	                unloveIv = (ImageView)v.findViewById(R.id.item_unlove_img);
	            	loveIv.getBackground().setAlpha(0);
	            	unloveIv.getBackground().setAlpha(0);
	            	loveIv.setVisibility(View.VISIBLE);
	            	unloveIv.setVisibility(View.VISIBLE);
	                maxDrag = 0;  
	                break;
            case MotionEvent.ACTION_MOVE:
	                int dx = (int) event.getRawX() - lastX;// 移动的距离
	                int dy = (int) event.getRawY() - lastY;//
	             
	                int dx_start = (int) event.getRawX() - downX;
	                int dy_start = (int) event.getRawY() - downY;
	                
		                // maxDrag keeps only the largest positive offset on either axis.
		                maxDrag = Math.max(Math.max(dx_start, dy_start), maxDrag);
		                int halfScreenWidth = screenWidth/2;
		                // Full opacity is reached at a quarter of the screen width, using integer
		                // division. For 1080 px the divisor is 270, so dragging 135 px gives rate
		                // 0.5 and alpha 127.
		                float rate = Math.abs(dx_start+0.0f)/(halfScreenWidth/2);
		                
		                if(rate >= 1.0f)rate = 1.0f;
		                if(dx_start>0){
		                	loveIv.getBackground().setAlpha(((int)(255*rate)));
		                	unloveIv.getBackground().setAlpha(0);
		                }else{
			            	loveIv.getBackground().setAlpha(0);
			            	unloveIv.getBackground().setAlpha((int)(255*rate));
		                }
	             
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
	
					int left_move = v.getLeft() + dx;
					int top_move = v.getTop() + dy;
					int right_move = v.getRight() + dx;
					int bottom_move = v.getBottom() + dy;
					v.layout(left_move, top_move, right_move, bottom_move);

                break;
            case MotionEvent.ACTION_UP:
                Log.i("TAG", "ACTION_MOVE");
                dx = (int) event.getRawX() - downX;
				// A movement under 15 px counts as a tap. Breaking out returns false, so the
				// view's own click handling still opens the profile.
				if (Math.abs(dx) < 15 && Math.abs(maxDrag)<15) {
					v.layout(origLeft, origTop, origRight, origBottom);
					break;
				}
                
                boolean isRemove = false;
                // The card is removed once released a quarter screen width from where the touch
                // started, which is 270 px on a 1080 px screen.
                if(Math.abs(dx) < (screenWidth/4)){
                	isRemove = false;
                }else{
                	isRemove = true;
                }
                
				if (isRemove) {
					if(!Net.connected){
						v.layout(origLeft, origTop, origRight, origBottom);
						showToast("网络不通, 请检查手机是否联网。");
					}else{
						// A rightward release means like and a leftward release means pass.
						animateCardOut(dx > 0);
					}
				} else {
					v.layout(origLeft, origTop, origRight, origBottom);
				}
				
				loveIv.getBackground().setAlpha(0);
            	unloveIv.getBackground().setAlpha(0);
            	loveIv.setVisibility(View.INVISIBLE);
            	unloveIv.setVisibility(View.INVISIBLE);
                // Returning true keeps a swipe release from also being handled as a click.
                return true;
            }
            return false;
        }
    }
	
	private MainActivity.MainTabListener mainTabListener= new MainActivity.MainTabListener(){
	};
}
