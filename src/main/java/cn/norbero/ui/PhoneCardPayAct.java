/*
 * Collects a prepaid card serial and password, checks them against the selected card type, and
 * starts a PayTask to charge the card. onCreate reads the product id and amount from the start
 * intent and labels both radio buttons with the amount. onClick maps the checked button to a card
 * code and checks the input lengths. Each failure is reported by sending message 2411 to the
 * handler, with a reason code in arg1.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.task.pay.PayTask;

public class PhoneCardPayAct extends BaseAct implements View.OnClickListener {
	EditText serialEdit;
	EditText passwordEdit;
	Button submitButton;
	private PayTask payTask;

	/**
	 * Defaults used when the start intent lacks "product_id" or "amount"; both values are passed
	 * to PayTask.setCardInfo.
	 */
	public int productId = 1001;
	public int amount = 50;
	private RadioGroup paymentGroup;
	private RadioButton cmccRadio;
	private RadioButton unicomRadio;

	@Override
	public void onClick(View v) {
		int p2c;
		if (v.equals(submitButton)) {
			String childChannel;
			// The checked button fixes the card code given to PayTask and the channel name given
			// to the result callback. With no button checked, reason 1 is sent and nothing else
			// happens.
			switch (this.paymentGroup.getCheckedRadioButtonId()) {
				case R.id.rdbCMPayment:
					childChannel = "cmcc";
					p2c = 1001;
					break;
				case R.id.rdbChinaUnicom:
					p2c = 1002;
					childChannel = "unicom";
					break;
				default:
					handler.sendMessage(handler.obtainMessage(2411, 1, 0));
					return;
			}

			boolean validate = true;
			String serial = serialEdit.getText().toString().trim();
			String pass = passwordEdit.getText().toString().trim();

			// A serial or password that is blank after trimming sends reason 2.
			if (TextUtils.isEmpty(serial) || TextUtils.isEmpty(pass)) {
				validate = false;
				handler.sendMessage(handler.obtainMessage(2411, 2, 0));
			} else {
				int serialLen = serial.length();
				int passLen = pass.length();

				// The length pair decides which card code is accepted: 15/19 only with 1002, and
				// 17/18, 16/17 or 16/21 only with 1001; a mismatch sends reason 4 or 3. For
				// example, a 17-character serial and an 18-character password with the second
				// button checked give reason 3. A 10/8 pair always fails with reason 6, and any
				// other pair fails with reason 5.
				if ((serialLen == 15 && passLen == 19)) {
					validate = (p2c == 1002) ? true : false;
					if (!validate) {
						handler.sendMessage(handler.obtainMessage(2411, 4, 0));
					}
				} else if (serialLen == 17 && passLen == 18) {
					validate = (p2c == 1001) ? true : false;
					if (!validate) {
						handler.sendMessage(handler.obtainMessage(2411, 3, 0));
					}
				} else if ((serialLen == 16 && passLen == 17)
						|| (serialLen == 16 && passLen == 21)) {
					validate = (p2c == 1001) ? true : false;
					if (!validate) {
						handler.sendMessage(handler.obtainMessage(2411, 3, 0));
					}
				} else if (serialLen == 10 && passLen == 8) {
					validate = false;
					handler.sendMessage(handler.obtainMessage(2411, 6, 0));
				} else {
					validate = false;
					handler.sendMessage(handler.obtainMessage(2411, 5, 0));
				}
			}

			if (validate) {
				String sn = serialEdit.getText().toString().trim();
				String pwd = passwordEdit.getText().toString().trim();

				payTask = new PayTask(this);
				payTask.setCardInfo(this.productId, p2c, this.amount, sn, pwd);
				payTask.setListener(new PayResultCallback(PhoneCardPayAct.this, childChannel));
				// The button is disabled and shows a waiting label while the task runs, so further
				// clicks on it are not delivered.
				submitButton.setEnabled(false);
				submitButton.setText("请稍等...");
				payTask.start();
			}
		} else if (v.getId() == R.id.imgBtnBack) {
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonecard_pay);

		handler = new PayHandler(PhoneCardPayAct.this);
		paymentGroup = (RadioGroup) findViewById(R.id.rdgPayment);
		passwordEdit = (EditText) findViewById(R.id.editTextCardPassword);
		serialEdit = (EditText) findViewById(R.id.editTextSerial);
		cmccRadio = (RadioButton) findViewById(R.id.rdbCMPayment);
		unicomRadio = (RadioButton) findViewById(R.id.rdbChinaUnicom);


		Intent startIntent = getIntent();
		if (startIntent != null) {
			productId = startIntent.getIntExtra("product_id", 1001);
			amount = startIntent.getIntExtra("amount", 50);
		}
		cmccRadio.setText(this.amount + "元 神州行充值卡");
		unicomRadio.setText(this.amount + "元 联通充值卡");

		submitButton = (Button) findViewById(R.id.btnPay);

		submitButton.setOnClickListener(this);
		Button back = (Button) findViewById(R.id.imgBtnBack);
		back.setOnClickListener(this);

		TextView textv1 = (TextView) findViewById(R.id.top_text);
		textv1.setText("充值卡支付");
	}
}
