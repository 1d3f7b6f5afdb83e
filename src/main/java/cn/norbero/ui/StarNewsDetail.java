/*
 * Displays one news item whose title, time, content, weibo link and avatar URL all arrive as
 * intent extras. CommonUtil.formatTime renders the time as yyyy-MM-dd HH:mm. The share and "more"
 * buttons get listeners built with this activity, whose package-visible fields carry the item's
 * data.
 */
package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.util.CommonUtil;

/**
 * 新闻详情页
 */
public class StarNewsDetail extends Activity {

	private String content;
	
	String newsTitle;
	
	String newsTime;
	
	String weiboLink;
	
	private TextView titleView;
	
	private TextView timeView;
	
	private TextView contentView;
	
	private Button shareButton;
	
	private Button detailButton;
	
	String avatarUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_news_detail);
		newsTitle=getIntent().getStringExtra("title");	
		newsTime=getIntent().getStringExtra("time");
		content=getIntent().getStringExtra("content");
		weiboLink=getIntent().getStringExtra("weibo");
		avatarUrl=getIntent().getStringExtra("avatar");
		
		titleView=(TextView) findViewById(R.id.news_detail_title);
		titleView.setText(newsTitle);
		
		timeView=(TextView) findViewById(R.id.news_detail_time);
		String time=CommonUtil.formatTime(this.newsTime, "yyyy-MM-dd HH:mm");
		timeView.setText(time);
		
		contentView=(TextView) findViewById(R.id.news_detail_content);
		// Four leading spaces indent the first line of the body. A missing extra shows as "
		// null", because string concatenation turns null into "null".
		contentView.setText("    "+content);

		shareButton=(Button) findViewById(R.id.news_detail_share);
		shareButton.setOnClickListener(new NewsShareListener(this));
		
		detailButton=(Button) findViewById(R.id.news_detail_more);
		detailButton.setOnClickListener(new NewsMoreListener(this));
	}

}
