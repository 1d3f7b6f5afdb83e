/*
 * Shows the subscription period and price for the product chosen in PayAct and runs the Alipay
 * purchase flow from the launch button. A tap starts a PayConnectTask for that product, and its
 * result goes to AlipayConnectListener. startOrderTask builds an AlipayOrderTask from the order
 * fields, which must already be filled, and reports to AlipayOrderListener. pay() hands payParams
 * and paySession to AlipayPayer. The progressDialog field is shared by these steps and by the
 * static helpers that outside listeners call.
 */
package cn.norbero.alipay;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbero.R;
import cn.norbero.task.AlipayOrderTask;
import cn.norbero.task.PayConnectTask;
import cn.norbero.ui.BaseAct;
import cn.norbero.ui.PayAct;

public class AlipayAct extends BaseAct implements View.OnClickListener {
	
	private TextView periodView ;
	private TextView amountView;
	private Button launchButton;
	PayAct payAct;
	
	AlipayOrderTask payTask ;
	private PayConnectTask connectTask;
	ProgressDialog progressDialog = null;
	PaySession paySession;
	
	String orderNo = null;
	String payParams = null;
	String subject = null;
	String body = null;
	String notifyUrl = null;
	
	/**
	 * Static so listeners holding the activity can close the dialog. The field is nulled so that a
	 * later showProgress builds a new dialog.
	 */
	static void dismissProgress(AlipayAct act) {
		if (act.progressDialog != null && act.progressDialog.isShowing()) {
			act.progressDialog.dismiss();
		}
		if (act.progressDialog != null) {
			act.progressDialog = null;
		}
	}
	
	/**
	 * A showing dialog is dismissed first, so the second check then always passes. Each call
	 * therefore replaces the old dialog with a new, non-cancelable one, and at most one stays
	 * open.
	 */
	private void showProgress(String title,String msg){
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		if (progressDialog==null || !progressDialog.isShowing() ) {
			progressDialog = ProgressDialog.show(this, title, msg, true);
		} 
	}
	
	/**
	 * Any earlier order task is cancelled so only one runs at a time. orderNo, subject, notifyUrl
	 * and body are read as they stand, so they must be set before this call.
	 */
	static void startOrderTask(AlipayAct act) {
		if (act.payTask != null) {
			act.payTask.cancel();
		}
		act.payTask = new AlipayOrderTask(act);
		act.payTask.setOrderParams(act.orderNo, act.subject, act.notifyUrl, act.body);
		act.payTask.setListener(new AlipayOrderListener(act));
		act.payTask.start();
	}
	
	/**
	 * Nothing happens when the checker fails. The progress dialog appears only when
	 * AlipayPayer.pay returns true, and any exception from it becomes a short toast.
	 */
	public final void pay(){
		if (new AlipayChecker(this).check()) {
			 try {
				 if(new AlipayPayer().pay(payParams, paySession, this)){
					 showProgress("", "正在支付");
				 }
			} catch (Exception e) {
				Toast.makeText(this, "调用支付宝失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tap cancels the previous connect task before a new one starts, so repeated taps
		// never leave two running.
		if( v.equals( launchButton )){
			showProgress("","正在连接,请稍候...");
			if(connectTask!=null){
				connectTask.cancel();
			}
			connectTask = new PayConnectTask(this);
			connectTask.setProductId(payAct.productId);
			connectTask.setListener(new AlipayConnectListener(this));
			connectTask.start();
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_alipay);
		this.paySession = new PaySession(this, (byte) 0);
		// PayAct.instance must be non-null here, because productId is read from it right below and
		// again on every click.
		payAct = PayAct.instance;
		periodView = (TextView) findViewById(R.id.alipay_tv_prt);
		amountView = (TextView) findViewById(R.id.alipay_tv_amount);
		
		// 初始化账户的时长和价格
		if(payAct.productId==1001){
			periodView.setText("30天");
			amountView.setText("50元");
		}else if(payAct.productId==1002){
			periodView.setText("100天");
			amountView.setText("100元");
		}else if(payAct.productId==1003){
			periodView.setText("365天");
			amountView.setText("200元");
		}

		launchButton = (Button) findViewById(R.id.alipay_btn_launch);
		launchButton.setOnClickListener(this);
		
		AlipayChecker checker = new AlipayChecker(this);
		// The check's result is ignored here; pay() runs the check again before paying.
		checker.check();
		
	}

}
