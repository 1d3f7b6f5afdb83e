/*
 * Shows the company qualification screen, with a fixed title and a back button that finishes the
 * activity. It shows the company image only for five specific channel ids from AppSettings. On
 * KitKat and later, a spacer bar is sized to the status bar height, which is read through
 * reflection.
 */
package cn.norbero.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.norbero.AppSettings;
import cn.norbero.R;

public class CompanyInfoAct extends Activity {
	/**
	 * Reads the status_bar_height resource id by reflection on com.android.internal.R$dimen and
	 * turns it into pixels. Any exception returns 0, which leaves the spacer bar with zero height.
	 */
	private int getStatusBarHeight(){
        int result = 0;
        try
        {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    private void applyStatusBarPadding(){
		// Below KitKat, ll_bar keeps the visibility and height set in the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
			ll_bar.setVisibility(View.VISIBLE);
			int statusBarHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
			params.height = statusBarHeight;
			ll_bar.setLayoutParams(params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_company_info);
		applyStatusBarPadding();
		TextView tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText("企业资质");
		ImageView imgV = (ImageView) findViewById(R.id.img);
		View btnLeft = findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		AppSettings.ChannelInfo channelInfo = AppSettings.getInstance().getChannelInfo();
		String s = channelInfo.channelId;
		// Only these five ids get R.drawable.company. For any other id, including null, the
		// ImageView keeps whatever the layout gives it.
		if ("MNA10001".equals(s)
		|| "MNA10003".equals(s)
		|| "MYA10020".equals(s)
		|| "MYA10027".equals(s)
		|| "MNA10025".equals(s)
		){
			imgV.setImageResource(R.drawable.company);
		}

	}
}
