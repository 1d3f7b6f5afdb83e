/*
 * Shows the user's gold balance and opens PayAct with a fixed product id and gold amount for each
 * of four purchase buttons, or GoldFreeAct for free gold. The balance is read from AppConfig.gold
 * in onResume rather than onCreate, so it is rewritten each time the screen returns to the
 * foreground, for example after PayAct closes.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.R;

/**
 * 金币中心页面
 * 
 */
public class GoldCenterAct extends BaseAct implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gold_center);

		Button backImageButton = (Button) findViewById(R.id.ui_head_back);
		backImageButton.setOnClickListener(this);

		TextView titleTextView = (TextView) findViewById(R.id.ui_head_title);
		titleTextView.setText("获取金币");

		findViewById(R.id.ui_gold_center_btn_four).setOnClickListener(this);
		findViewById(R.id.ui_gold_center_btn_three).setOnClickListener(this);
		findViewById(R.id.ui_gold_center_btn_two).setOnClickListener(this);
		findViewById(R.id.ui_gold_center_btn_one).setOnClickListener(this);

		findViewById(R.id.ui_gold_center_btn_free).setOnClickListener(this);// 免费领金币
	}

	@Override
	protected void onResume() {
		super.onResume();

		TextView totalTextView = (TextView) findViewById(R.id.ui_gold_center_total_gold);
		totalTextView.setText("我的金币 " + AppConfig.gold);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id, since this activity is the listener for every button
		// registered in onCreate.
		if (v.getId() == R.id.ui_head_back) {
			finish();
		} else if (v.getId() == R.id.ui_gold_center_btn_four) {
			// Button four maps to product 1204 for 100 gold; buttons three, two and one map to
			// 1203/50, 1202/30 and 1201/10, passed as the "product_id" and "amount" extras.
			Intent intent = new Intent(GoldCenterAct.this, PayAct.class);
			intent.putExtra("product_id", 1204);
			intent.putExtra("amount", 100);
			startActivity(intent);

		} else if (v.getId() == R.id.ui_gold_center_btn_three) {
			Intent intent = new Intent(GoldCenterAct.this, PayAct.class);
			intent.putExtra("product_id", 1203);
			intent.putExtra("amount", 50);
			startActivity(intent);
		} else if (v.getId() == R.id.ui_gold_center_btn_two) {// 购买30金币
			Intent intent = new Intent(GoldCenterAct.this, PayAct.class);
			intent.putExtra("product_id", 1202);
			intent.putExtra("amount", 30);
			startActivity(intent);

		} else if (v.getId() == R.id.ui_gold_center_btn_one) {// 购买10金币
			Intent intent = new Intent(GoldCenterAct.this, PayAct.class);
			intent.putExtra("product_id", 1201);
			intent.putExtra("amount", 10);
			startActivity(intent);

		} else if (v.getId() == R.id.ui_gold_center_btn_free) {
			Intent intent = new Intent(GoldCenterAct.this, GoldFreeAct.class);
			startActivity(intent);

		}
	}
}
