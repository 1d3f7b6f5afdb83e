/*
 * Lets the user type feedback and send it with a FeedbackRequest, or tap an underlined address
 * that opens a mail app through a mailto link. Sending clears the field and shows a toast right
 * away, before the server answers. On HTTP 200 the text is stored locally as an outgoing MailItem
 * to contact 1000 through CacheCleaner.insertMails. Every success callback then finishes the
 * activity, while a failure restores the text if the field is still empty. Toasts share one
 * styling: 22-size text, centered on screen.
 */
package cn.norbero.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.FeedbackRequest;

import cn.norbero.AppConfig;
import cn.norbero.R;
import cn.norbero.db.CacheCleaner;
import cn.norbero.http.HttpRequest;
import cn.norbero.ds.MailItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

import util.AgeFormatter;
import util.CrashReporter;

public class FeedbackAct extends Activity implements OnClickListener {
	
	private Button backButton;
	private Button sendButton;
	private EditText feedbackEdit;
	private TextView mailText;
	private FeedbackRequest feedbackRequest;
	/**
	 * Created while the activity is being set up, so runnables posted to it by the request
	 * callbacks run on the main thread; the callbacks also send codes 1 and 2 here.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				break;
			case 2:
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		adjustStatusBar();
		new CrashReporter();
		
		
		backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("反馈");
		//反馈
		sendButton = (Button) findViewById(R.id.fb_btn_send);
		sendButton.setOnClickListener(this);
		feedbackEdit = (EditText) findViewById(R.id.fb_ed_feedback);
		
		mailText = (TextView) findViewById(R.id.fb_tv_mail);
		SpannableString ss = new SpannableString("1000@feedback.example");
		//用下划线标注
		ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
		mailText.setText(ss);
		// Tapping the underlined address goes to openMailApp through onClick.
		mailText.setOnClickListener(this);
		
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
			// Uses the same reflection lookup as FavorMeAct; any failure gives 0, so the spacer
			// bar collapses to zero height.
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
	
	@Override
	public void onClick(View v) {
		// Matches against the stored view references, so only these three views react.
		if(v.equals(backButton)){
			finish();
		}else if(v.equals(sendButton))
			sendFeedback();
		else if(v.equals(mailText))
			openMailApp();
	}
	
	private void openMailApp(){
		// startActivity throws ActivityNotFoundException when no app handles mailto, and that case
		// shows a toast instead of crashing.
		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("mailto:1000@feedback.example"));
		try{
			startActivity(i);
		}catch(ActivityNotFoundException anfe){
			
			// Raised to size 22 (sp by default) and centered; the same toast styling is repeated
			// for every message on this screen. Apps that target Android 11 or later get no view
			// for a text toast, and the system draws the text.
			Toast t = Toast.makeText(this, "没有找到发邮件的程序,请用其他联系方式", Toast.LENGTH_SHORT);
			ViewGroup vg = (ViewGroup) t.getView();
			if (vg != null) {
				// Assumes the first child of the toast view is its TextView.
				TextView tv = (TextView) vg.getChildAt(0);
				tv.setTextSize(22);
			}
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			
		}
	}
	
	private void sendFeedback(){
		final String msg = feedbackEdit.getText().toString();
		
		// Empty text shows a toast, and no request is made.
		if(TextUtils.isEmpty(msg)){
			Toast t = Toast.makeText(this, "反馈信息不能为空", Toast.LENGTH_SHORT);
			ViewGroup vg = (ViewGroup) t.getView();
			if (vg != null) {
				TextView tv = (TextView) vg.getChildAt(0);
				tv.setTextSize(22);
			}
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}else{
			// Any earlier request is cancelled so that only one request is live at a time.
			if(feedbackRequest!=null)
				feedbackRequest.cancel();
			feedbackRequest = new FeedbackRequest(this);
			feedbackRequest.setMessage(msg);
			feedbackRequest.setListener(new HttpRequest.RequestListener() {
				@Override
				public void onSuccess(HttpRequest request) {
					// Even on success, only status 200 saves the message; any other status sends
					// code 2, but the activity still finishes.
					if(request.getResponse().getStatusCode() == 200){
						//将发送的反馈保存到收件箱中
						int id = (int) (System.currentTimeMillis()/1000);
						MailItem mb = new MailItem();
						mb.myid = AppConfig.uid;
						mb.msgid = id;
						mb.contact = 1000;
						mb.sender = 1;//由用户发出
						mb.read = 1;
						mb.lock = 0;
						mb.type = 1;
						// The text is read back from the request instead of the captured msg; both
						// hold what was sent.
						mb.content = ((FeedbackRequest)request).getMessage();
						mb.date = AgeFormatter.currentDate();//当前时间
						ArrayList<MailItem> mbl = new ArrayList<MailItem>();
						mbl.add(mb);
						CacheCleaner.insertMails(FeedbackAct.this, mbl);
						messageHandler.sendEmptyMessage(1);
					}
					else
						messageHandler.sendEmptyMessage(2);
					// finish is posted to the handler so it runs on the main thread after the
					// save.
					messageHandler.post(new Runnable(){
						@Override
						public void run() {
							finish();
						}
					});
				}
				@Override
				public void onFailure(HttpRequest request) {
					messageHandler.sendEmptyMessage(2);
					messageHandler.post(new Runnable(){
						@Override
						public void run() {
							// The text is restored only if the user has not typed something new
							// since the field was cleared.
							if(TextUtils.isEmpty(feedbackEdit.getText()))
								feedbackEdit.setText(msg);
							Toast.makeText(FeedbackAct.this, "反馈发送失败，请重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			feedbackRequest.start();
			// The field is cleared and the sent toast is shown right after start, before any
			// response arrives.
			feedbackEdit.setText(null);
			
			Toast t = Toast.makeText(this, "反馈信息已经发送，请耐心等待回复。", Toast.LENGTH_SHORT);
			ViewGroup vg = (ViewGroup) t.getView();
			if (vg != null) {
				TextView tv = (TextView) vg.getChildAt(0);
				tv.setTextSize(22);
			}
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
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
