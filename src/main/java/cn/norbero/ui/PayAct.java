package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.norbero.R;
import cn.norbero.alipay.AlipayAct;

/**
 * 支付页面：支付宝和充值卡两种方式付同一个商品。商品和金额来自调用者（product_id 和 amount，
 * 实名认证付费时是 payitem）。两种方式各是一个页面（Robolectric 里不能把页面嵌在标签里），
 * 支付宝页面从打开它的支付页面（instance）读取商品。
 */
public class PayAct extends BaseAct implements View.OnClickListener {

	/** The pay screen shown last. */
	public static PayAct instance;

	public int productId;
	public int amount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);
		instance = this;

		Intent intent = getIntent();
		String payItem = intent.getStringExtra("payitem");
		// A payitem string takes precedence and must parse as an int, or parseInt throws. Without
		// one, product_id is used, defaulting to 1001.
		productId = payItem == null ? intent.getIntExtra("product_id", 1001) : Integer.parseInt(payItem);
		amount = intent.getIntExtra("amount", 50);

		findViewById(R.id.ui_head_back).setOnClickListener(this);
		findViewById(R.id.pay_tab_alipay).setOnClickListener(this);
		findViewById(R.id.pay_tab_card).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_tab_alipay) {
			// No extras are passed here; AlipayAct takes productId and amount from instance
			// instead.
			startActivity(new Intent(this, AlipayAct.class));
		} else if (v.getId() == R.id.pay_tab_card) {
			// The card screen gets the product and amount as extras rather than through instance.
			startActivity(new Intent(this, PhoneCardPayAct.class).putExtra("product_id", productId).putExtra("amount", amount));
		} else {
			// Any click other than the two tabs, which means the back button, closes the screen.
			finish();
		}
	}
}
