/*
 * Activity that collects partner-search criteria: home province, age range, height range, minimum
 * income, minimum education and native province. It then submits them in one server request. List
 * choices come from dialogs that store positions in the index fields, while age and height come
 * back from a picker activity into terms. On save, validateTerms must pass before submitTerms maps
 * those values into the request. The request listener reports only through message codes to
 * ResultHandler, which shows toasts and decides whether to finish.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbero.http.HttpResponse;
import cn.norbero.http.HttpRequest;
import c.PerfectTermsRequest;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.Net;
import cn.norbero.R;
import cn.norbero.ds.TermsInfo;

import java.lang.reflect.Field;

import util.AgeFormatter;

public class PerfectTermsAct extends BaseAct implements View.OnClickListener {
	private Button saveButton;

	private TextView locationLabel;
	private TextView locationValue;
	private TextView ageLabel;
	private TextView ageValue;
	private TextView heightLabel;
	private TextView heightValue;
	private TextView incomeLabel;
	private TextView incomeValue;
	private TextView eduLabel;
	private TextView eduValue;
	private TextView nativeLabel;
	private TextView nativeValue;

	/**
	 * Replaced by a new request on every submission, so an earlier request's terms are never
	 * reused.
	 */
	private PerfectTermsRequest termsRequest;

	/**
	 * Location and native indices are dialog positions that count the leading "不限" item, so 0
	 * means no limit. Income and education indices are raw positions in their string arrays and
	 * are sent unchanged.
	 */
	private int locationIndex = 0;
	private int incomeIndex = 0;
	private int eduIndex = 0;
	private int nativeIndex = 0;

	/** 征友条件信息 */
	private TermsInfo terms;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_perfectterm);
		setStatusBarPadding();
		// Must be set before any click, because submitTerms posts to it. The no-argument Handler
		// binds to the main thread's looper here, so network callbacks reach the UI thread through
		// it.
		handler = new ResultHandler();

		saveButton = (Button) findViewById(R.id.perterm_btn_save);
		saveButton.setOnClickListener(this);
		
		locationLabel = (TextView) findViewById(R.id.location_tv_label);
		locationValue = (TextView) findViewById(R.id.perterm_tv_location);
		findViewById(R.id.perterm_ll_location).setOnClickListener(this);

		ageLabel = (TextView) findViewById(R.id.age_tv_label);
		ageValue = (TextView) findViewById(R.id.perterm_tv_age);
		findViewById(R.id.perterm_ll_age).setOnClickListener(this);

		heightLabel = (TextView) findViewById(R.id.height_tv_label);
		heightValue = (TextView) findViewById(R.id.perterm_tv_height);
		findViewById(R.id.perterm_ll_height).setOnClickListener(this);
		
		incomeLabel = (TextView) findViewById(R.id.incom_tv_label);
		incomeValue = (TextView) findViewById(R.id.perterm_tv_income);
		findViewById(R.id.perterm_ll_incom).setOnClickListener(this);

		eduLabel = (TextView) findViewById(R.id.edu_tv_label);
		eduValue = (TextView) findViewById(R.id.perterm_tv_edu);
		findViewById(R.id.perterm_ll_edu).setOnClickListener(this);

		nativeLabel = (TextView) findViewById(R.id.native_tv_label);
		nativeValue = (TextView) findViewById(R.id.perterm_tv_native);
		findViewById(R.id.perterm_ll_native).setOnClickListener(this);

		terms = new TermsInfo();
	}

	private void setStatusBarPadding(){
		// The bar is only made visible and sized on KitKat and later; on older versions its layout
		// visibility is left as it is.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			LinearLayout linear_bar = (LinearLayout)findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			int statusHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height =statusHeight;
			linear_bar.setLayoutParams(params);
		}
	}

	/**
	 * Looks up the platform's internal status_bar_height dimension id by reflection and converts
	 * it to pixels. Any failure, such as a missing class or field, is caught and yields 0, which
	 * leaves the bar zero pixels tall.
	 */
	private int getStatusBarHeight(){
		int result=0;
		try {
			Class<?> c=Class.forName("com.android.internal.R$dimen");
			Object o=c.newInstance();
			Field field=c.getField("status_bar_height");
			int x=Integer.parseInt(field.get(o).toString());
			result=getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Clears any red highlight from an earlier failed save before handling this click.
		resetTextColors();

		// Built on every click but only used by the age and height branches.
		Intent intent = new Intent(this, ChoiceMyinfoAct.class);
		if (v.equals(saveButton)) {
			// validateTerms returns true when something is missing, so submission happens only on
			// false.
			if (!validateTerms()) {
				submitTerms();
			}
		} else if (v.getId() == R.id.perterm_ll_age) {// 选择年龄
			// The request codes 2016 and 2017 below must match the cases in onActivityResult, or
			// the picked range is silently dropped.
			intent.putExtra("selectMode", 2);
			intent.putExtra("min", terms.agefrom);
			intent.putExtra("max", terms.ageto);
			startActivityForResult(intent, 2016);
		} else if (v.getId() == R.id.perterm_ll_height) {// 选择身高
			intent.putExtra("selectMode", 1);
			intent.putExtra("min", terms.heightfrom);
			intent.putExtra("max", terms.heightto);
			startActivityForResult(intent, 2017);
		} else if (v.getId() == R.id.perterm_ll_location) {// 居住地
			showLocationDialog();
		} else if (v.getId() == R.id.perterm_ll_incom) {// 最低收入
			showIncomeDialog();
		} else if (v.getId() == R.id.perterm_ll_edu) {// 最低学历
			showEduDialog();
		} else if (v.getId() == R.id.perterm_ll_native) {// 籍贯
			showNativeDialog();
		}
	}

	/**
	 * 选择居住地
	 */
	private void showLocationDialog() {
		String[] sa_province_temp = getResources().getStringArray(
				R.array.lst_province);
		// Slot 0 is the extra "不限" entry, so dialog indices run one ahead of lst_province;
		// submitTerms undoes this offset.
		final String[] sa_province = new String[sa_province_temp.length + 1];
		sa_province[0] = "不限";
		for (int i = 1; i < sa_province.length; i++) {
			sa_province[i] = sa_province_temp[i - 1];
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择居住地");
		builder.setItems(sa_province, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				locationIndex = which;
				locationValue.setText(sa_province[which]);
			}
		});
		builder.show();
	}

	/**
	 * 选择收入
	 */
	private void showIncomeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择最低收入");
		builder.setItems(R.array.income_term,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						incomeIndex = which;
						// Position in income_term becomes the submitted income value, so
						// reordering that array changes what is sent.
						incomeValue
								.setText(getResources().getStringArray(
										R.array.income_term)[which]);
					}
				});
		builder.show();
	}

	/**
	 * 选择学历
	 */
	private void showEduDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择最低学历");
		builder.setItems(R.array.edu_term,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						eduIndex = which;
						// As with income, the position in edu_term is submitted directly as the
						// education value.
						eduValue.setText(getResources().getStringArray(
								R.array.edu_term)[which]);
					}
				});
		builder.show();
	}

	/**
	 * 选择籍贯
	 */
	private void showNativeDialog() {
		String[] sa_province_temp = getResources().getStringArray(
				R.array.lst_province);
		// Same one-ahead offset as the location dialog; submitTerms reverses it for nativeLocation
		// too.
		final String[] sa_province = new String[sa_province_temp.length + 1];
		sa_province[0] = "不限";
		for (int i = 1; i < sa_province.length; i++) {
			sa_province[i] = sa_province_temp[i - 1];
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择籍贯");
		builder.setItems(sa_province, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				nativeIndex = which;
				nativeValue.setText(sa_province[which]);
			}
		});
		builder.show();
	}

	/**
	 * 验证填写信息是否正确
	 * 
	 * @return 有未选择的项时返回 true
	 */
	private boolean validateTerms() {
		boolean hasError = true;
		// Fields are checked in this fixed order and only the first one still showing "请选择" is
		// coloured red. A blank value is not equal to "请选择", so it passes.
		if (!TextUtils.isEmpty(locationValue.getText().toString())
				&& locationValue.getText().toString().equals("请选择")) {
			locationLabel.setTextColor(getResources().getColor(
					R.color.red_content));
			locationValue
					.setTextColor(getResources().getColor(R.color.red_content));
		} else if (!TextUtils.isEmpty(ageValue.getText().toString())
				&& ageValue.getText().toString().equals("请选择")) {
			ageLabel.setTextColor(getResources().getColor(R.color.red_content));
			ageValue.setTextColor(getResources().getColor(R.color.red_content));
		} else if (!TextUtils.isEmpty(heightValue.getText().toString())
				&& heightValue.getText().toString().equals("请选择")) {
			heightLabel.setTextColor(getResources().getColor(R.color.red_content));
			heightValue.setTextColor(getResources().getColor(R.color.red_content));
		} else if (!TextUtils.isEmpty(incomeValue.getText().toString())
				&& incomeValue.getText().toString().equals("请选择")) {
			incomeLabel.setTextColor(getResources().getColor(
					R.color.red_content));
			incomeValue.setTextColor(getResources().getColor(R.color.red_content));
		} else if (!TextUtils.isEmpty(eduValue.getText().toString())
				&& eduValue.getText().toString().equals("请选择")) {
			eduLabel.setTextColor(getResources().getColor(R.color.red_content));
			eduValue.setTextColor(getResources().getColor(R.color.red_content));
		} else if (!TextUtils.isEmpty(nativeValue.getText().toString())
				&& nativeValue.getText().toString().equals("请选择")) {
			nativeLabel.setTextColor(getResources().getColor(R.color.red_content));
			nativeValue.setTextColor(getResources().getColor(R.color.red_content));
		} else {
			hasError = false;
		}
		return hasError;
	}

	/**
	 * 重置文本颜色
	 */
	private void resetTextColors() {
		locationLabel.setTextColor(getResources().getColor(R.color.black));
		locationValue.setTextColor(getResources().getColor(R.color.black));
		ageLabel.setTextColor(getResources().getColor(R.color.black));
		ageValue.setTextColor(getResources().getColor(R.color.black));
		heightLabel.setTextColor(getResources().getColor(R.color.black));
		heightValue.setTextColor(getResources().getColor(R.color.black));
		incomeLabel.setTextColor(getResources().getColor(R.color.black));
		incomeValue.setTextColor(getResources().getColor(R.color.black));
		eduLabel.setTextColor(getResources().getColor(R.color.black));
		eduValue.setTextColor(getResources().getColor(R.color.black));
		nativeLabel.setTextColor(getResources().getColor(R.color.black));
		nativeValue.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * 请求服务器提交征友条件
	 */
	private void submitTerms() {
		termsRequest = new PerfectTermsRequest(this);

		// 居住地
		TermsInfo info = termsRequest.terms;
		// info points at the request's own terms object, so the assignments below change what the
		// request sends.
		if (locationIndex == 0)
			info.location = 0;
		else {
			int[] pa = getResources().getIntArray(R.array.province_id);
			// Index 0 means "不限" and is sent as 0; any other index is shifted back by one into
			// province_id, e.g. picking item 3 sends pa[2]. province_id must stay aligned with
			// lst_province.
			info.location = pa[locationIndex - 1];
		}
		// 籍贯
		if (nativeIndex == 0)
			info.nativeLocation = 0;
		else {
			int[] pa = getResources().getIntArray(R.array.province_id);
			info.nativeLocation = pa[nativeIndex - 1];
		}
		// 年龄
		info.agefrom = terms.agefrom;
		info.ageto = terms.ageto;
		// After normalising, the bounds are swapped if reversed; for example normalised values 40
		// and 25 are sent as from 25, to 40.
		info.agefrom = AgeFormatter.normalizeAge(info.agefrom);
		info.ageto = AgeFormatter.normalizeAge(info.ageto);
		if (info.agefrom > info.ageto) {
			int temp = info.agefrom;
			info.agefrom = info.ageto;
			info.ageto = temp;
		}
		// 身高
		info.heightfrom = terms.heightfrom;
		info.heightto = terms.heightto;
		// Height gets the same normalise-then-swap treatment as age, so heightfrom never exceeds
		// heightto in the request.
		info.heightfrom = AgeFormatter.normalizeHeight(info.heightfrom);
		info.heightto = AgeFormatter.normalizeHeight(info.heightto);
		if (info.heightfrom > info.heightto) {
			int temp = info.heightfrom;
			info.heightfrom = info.heightto;
			info.heightto = temp;
		}
		// 收入
		info.income = incomeIndex;
		// 学历
		info.education = eduIndex;

		// 显示提示信息
		handler.sendEmptyMessage(2015);

		termsRequest.setListener(new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(HttpRequest req) {
				HttpResponse resp = (HttpResponse) req.getResponse();
				// A response code other than 200 is treated the same as a transport failure.
				if (resp.getCode() == 200) {
					handler.sendEmptyMessage(2014);
				} else {
					handler.sendEmptyMessage(2013);
				}
			}

			@Override
			public void onFailure(HttpRequest req) {
				handler.sendEmptyMessage(2013);
			}
		});
		termsRequest.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, such as a picker closed without data, leaves the previous range and text
		// untouched; resultCode is not checked.
		if (data == null)
			return;
		switch (requestCode) {
		case 2016:
			// Missing extras fall back to 16-50 for age and 140-200 for height, and the label
			// shows the range as "min-max", e.g. "16-50".
			terms.agefrom = data.getIntExtra("min", 16);
			terms.ageto = data.getIntExtra("max", 50);
			ageValue.setText(terms.agefrom + "-" + terms.ageto);
			break;
		case 2017:
			terms.heightfrom = data.getIntExtra("min", 140);
			terms.heightto = data.getIntExtra("max", 200);
			heightValue.setText(terms.heightfrom + "-" + terms.heightto);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2015:
				showToast("资料更新中，请稍等...");
				break;
			case 2014:
				// Marks terms as completed and refreshes the cached user info before this screen
				// closes.
				AppSettings.getInstance().setTermsPerfected(true);
				((BaseApplication) getApplicationContext()).refreshUserInfo();
				// With no avatar URL yet, the avatar screen is opened with from=1 before this
				// activity finishes.
				if (TextUtils.isEmpty(AppConfig.avatarUrl)) {
					Intent in = new Intent(PerfectTermsAct.this,
							AvatarManagerAct.class);
					in.putExtra("from", 1);
					startActivity(in);
				}
				finish();
				break;
			case 2013:
				// When offline the screen stays open so the user can retry. Any other failure
				// shows a toast and closes the screen without saving locally.
				if (!Net.connected) {
					showToast("网络异常，请检查网络后重新提交。");
				} else {
					showToast("提交失败");
					finish();
				}
				break;
			}
		}
	}
}
