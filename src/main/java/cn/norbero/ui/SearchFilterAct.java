/*
 * Shows and edits the detailed search condition: province, city, age, height, weight, education,
 * career, income and household province. onCreate loads the condition from AppSettings and fills
 * the widgets. The age, height and weight ranges are picked in ChoiceMyinfoAct, and
 * onActivityResult stores the chosen indices with a changed flag. onResume then redraws only the
 * changed range texts, or refills everything. The right button writes the widgets back into the
 * condition, stores it in AppSettings and opens SearchResultAct. Non-VIP users see lock icons, and
 * tapping a locked item sends a delayed message that opens MembershipAct.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;

import util.AreaUtils;
import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.ds.SearchCondition;
import cn.norbero.ui.club.SearchResultAct;
import cn.norbero.ui.membership.MembershipAct;
import log.Logger;

/**精确搜索条件设置页面。
 * 
 */
public class SearchFilterAct extends BaseAct implements OnClickListener {
	private Button btnLeft;
	private Button btnRight;

	/**
	 * Set by onCreate so that the first onResume skips reloading the condition it has just loaded;
	 * onResume clears it, so each later resume reloads from AppSettings.
	 */
	private boolean conditionLoaded = false;
	/**
	 * Set when ChoiceMyinfoAct returns an age range. It tells onResume to redraw only that text,
	 * and tells saveConditions to copy ageMinIndex/ageMaxIndex into the condition; saveConditions
	 * clears it.
	 */
	private boolean ageChanged = false;
	private boolean heightChanged = false;
	private boolean weightChanged = false;

	private TextView ageText;
	private TextView heightText;
	private TextView weightText;

	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner eduSpinner;
	private Spinner careerSpinner;
	private Spinner incomeSpinner;
	private Spinner nativeplaceSpinner;

	/**
	 * Shown in place of the matching spinner or weight text when the user is not VIP;
	 * updateLockVisibility switches each pair.
	 */
	private ImageView cityLockIcon;
	private ImageView weightLockIcon;
	private ImageView eduLockIcon;
	private ImageView careerLockIcon;
	private ImageView incomeLockIcon;
	private ImageView nativeplaceLockIcon;

	/**
	 * Shared with AppSettings: fillConditions reads it into the widgets, saveConditions writes the
	 * widgets back into it, and onClick stores it again.
	 */
	private SearchCondition condition;

	/**
	 * Position in lst_province; updateCityList uses it to pick which slice of lst_city the city
	 * spinner shows.
	 */
	private int provinceIndex = 0;
	/**
	 * Spinner position in province_name_with_none, where position 0 is the "none" entry ahead of
	 * the provinces.
	 */
	private int nativeplaceIndex = 0;

	/**
	 * Editing indices into the *_search_value_min/max string arrays, filled by onActivityResult
	 * and copied into the condition only by saveConditions.
	 */
	private int ageMinIndex = 0;
	private int ageMaxIndex = 0;
	private int heightMinIndex = 0;
	private int heightMaxIndex = 0;
	private int weightMinIndex = 0;
	private int weightMaxIndex = 0;

	/**
	 * 粗略搜索条件Activity被创建的回调方法。
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_searchfilter);

		// Must run after setContentView, because it looks up ll_bar in the inflated layout.
		this.adjustStatusBarPadding();

		// 必须先声明Handler，供其他组件使用
		handler = new FilterHandler();

		// initViews binds the spinner adapters, so it must come before fillConditions sets
		// selections on them.
		this.initViews();

		// 从AppSettings中获取搜索条件
		if (!conditionLoaded) {
			this.condition = AppSettings.getInstance().getSearchCondition();
			conditionLoaded = true;
		}

		// May post message 2006 through handler, which is why handler is created before this call.
		this.fillConditions();
	}
	
    /**
     * On KitKat and later, shows the ll_bar placeholder and sets its height to the status bar
     * height so content starts below the status bar; on older versions the bar stays as the layout
     * defines it.
     */
    private void adjustStatusBarPadding() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout linear_bar = (LinearLayout) this.findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			//获取状态栏高度
			int statusHeight = this.getStatusBarHeight();
			LayoutParams params = (LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			linear_bar.setLayoutParams(params);
	    }
    }
	
	private int getStatusBarHeight() { 
	    int result = 0;
	    try {
	        // Reads the platform's internal status_bar_height resource id by reflection and
	        // converts it to pixels; any exception is printed and the method returns 0, leaving
	        // the bar with zero height.
	        Class<?> c = Class.forName("com.android.internal.R$dimen"); 
	        Object obj = c.newInstance(); 
	        Field field = c.getField("status_bar_height"); 
	        int x = Integer.parseInt(field.get(obj).toString()); 
	        result = getResources().getDimensionPixelSize(x);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before this, so the changed flags already reflect a range just
		// picked.
		if (!conditionLoaded) {
			this.condition = AppSettings.getInstance().getSearchCondition();
			// 年龄、身高或体重条件已修改时只更新对应文本框的显示
			if (ageChanged || heightChanged || weightChanged) {
				this.updateFilterTexts();
			} else {
				this.fillConditions();
			}
		}
		// 下次进入onResume时会重新获取条件
		conditionLoaded = false;
		// Runs on every resume, so lock icons follow the current AppConfig.isVip value.
		this.updateLockVisibility();
	}

	// handle the click of buttons: left and right
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The back button discards edits: nothing is written to the condition or AppSettings.
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		case R.id.btn_right:// 保存条件并进入高级找人界面
			// Copies widget state and changed ranges into condition before it is stored and passed
			// on.
			this.saveConditions();

			// 将最新的条件编辑传到AppSettings的实例中。
			AppSettings.getInstance().setSearchCondition(condition);

			// 进入高级找人界面
			Intent intent = new Intent(this, SearchResultAct.class);
			// The extras carry the range ends returned by getAgeFrom/getAgeTo and
			// getHeightFrom/getHeightTo, joined with "-".
			intent.putExtra("city", condition.fCity);
			intent.putExtra("age", condition.getAgeFrom(this) + "-" + condition.getAgeTo(this));
			intent.putExtra("height", condition.getHeightFrom(this) + "-" + condition.getHeightTo(this));
			startActivity(intent);
			break;
		// These containers show a toast and open the membership screen one second later through
		// message 3029, whatever the user's VIP state.
		case R.id.filter_edu_container:
		case R.id.filter_city_container:
		case R.id.filter_nativeplace_container:
		case R.id.filter_income_container:
		case R.id.filter_career_container:
			// 显示提示
			showToast(" 此功能只对至尊VIP开放。");
			// 延迟一秒进入升级界面
			handler.sendEmptyMessageDelayed(3029, 1000);
			break;
		// Age and height open ChoiceMyinfoAct in range mode; the request code is checked again in
		// onActivityResult to know which range came back.
		case R.id.filter_ll_age:
			Intent intent1 = new Intent(getApplicationContext(),
					ChoiceMyinfoAct.class);
			// 按业务设定传输参数
			intent1.putExtra("selectMode", 2017);
			intent1.putExtra("isSingle", false);

			this.startActivityForResult(intent1, 2017);
			break;
		case R.id.filter_ll_height:
			Intent intent_height = new Intent(getApplicationContext(),
					ChoiceMyinfoAct.class);
			// 按业务设定传输参数
			intent_height.putExtra("selectMode", 2016);
			intent_height.putExtra("isSingle", false);

			this.startActivityForResult(intent_height, 2016);
			break;
		// Weight is gated: only VIP users get the picker, and others get the same upgrade path as
		// the locked containers.
		case R.id.filter_ll_weight:
			if (AppConfig.isVip()) {
				Intent intent_weight = new Intent(getApplicationContext(),
						ChoiceMyinfoAct.class);
				// 按业务设定传输参数
				intent_weight.putExtra("selectMode", 2004);
				intent_weight.putExtra("isSingle", false);

				this.startActivityForResult(intent_weight, 2004);
			} else {
				// 显示提示
				showToast(" 此功能只对至尊VIP开放。");
				// 延迟一秒进入升级界面
				handler.sendEmptyMessageDelayed(3029, 1000);
			}
			break;
		}
	}

	/**
	 * Binds views, click listeners and the spinner adapters. The province listener keeps
	 * provinceIndex current and rebuilds the city list on each selection.
	 */
	private void initViews() {
		btnLeft = (Button) this.findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);

		btnRight = (Button) this.findViewById(R.id.btn_right);
		btnRight.setText("完成");
		btnRight.setOnClickListener(this);

		TextView tv = ((TextView) this.findViewById(R.id.tv_title));
		tv.setText("条件设置");

		ageText = (TextView) findViewById(R.id.filter_tv_age);
		heightText = (TextView) findViewById(R.id.filter_tv_height);
		weightText = (TextView) findViewById(R.id.filter_tv_weight);

		provinceSpinner = (Spinner) findViewById(R.id.filter_sp_province);

		// 各种锁定图标
		cityLockIcon = (ImageView) findViewById(R.id.search_filter_city_lock);
		weightLockIcon = (ImageView) findViewById(R.id.search_filter_weight_lock);
		eduLockIcon = (ImageView) findViewById(R.id.search_filter_edu_lock);
		careerLockIcon = (ImageView) findViewById(R.id.search_filter_career_lock);
		incomeLockIcon = (ImageView) findViewById(R.id.search_filter_income_lock);
		nativeplaceLockIcon = (ImageView) findViewById(R.id.search_filter_nativeplace_lock);

		findViewById(R.id.filter_ll_height).setOnClickListener(this);
		findViewById(R.id.filter_ll_weight).setOnClickListener(this);

		// 为年龄设置点击事件监听器
		findViewById(R.id.filter_ll_age).setOnClickListener(this);

		// 为文化程度项设置点击事件监听器
		findViewById(R.id.filter_edu_container).setOnClickListener(this);

		// 为居住地项设置点击事件监听器
		findViewById(R.id.filter_city_container).setOnClickListener(this);

		// 为职业类型项设置点击事件监听器
		findViewById(R.id.filter_career_container).setOnClickListener(this);

		// 为收入状况设置点击事件监听器
		findViewById(R.id.filter_income_container).setOnClickListener(this);

		// 为户口项设置点击事件监听器
		findViewById(R.id.filter_nativeplace_container).setOnClickListener(this);

		// 居住地市
		citySpinner = (Spinner) findViewById(R.id.filter_sp_city);

		// 职业类型
		careerSpinner = (Spinner) findViewById(R.id.filter_sp_career);

		// 收入状况
		incomeSpinner = (Spinner) findViewById(R.id.filter_sp_income);

		// 户口
		nativeplaceSpinner = (Spinner) findViewById(R.id.filter_sp_nativeplace);

		// 文化程度
		eduSpinner = (Spinner) findViewById(R.id.filter_sp_edu);
		
		// 绑定Adapter 居住地(居住省份)
		String[] sa_province = getResources().getStringArray(R.array.lst_province);
		ArrayAdapter<String> adapter_province = new ArrayAdapter<String>(this, R.layout.spinner_item_right, sa_province);
		adapter_province.setDropDownViewResource(R.layout.spinner_item);
		provinceSpinner.setAdapter(adapter_province);
		
		provinceSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
				provinceIndex = pos;
				// Replacing the city adapter drops the current city selection, which is why
				// fillConditions re-selects the city after a delay.
				updateCityList();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Gives the city spinner an adapter for the first province (provinceIndex is 0 here)
		// before any condition is applied.
		updateCityList();
		
		// 绑定Adapter 职业类型
		String[] sa_career = getResources().getStringArray(R.array.career_search);
		ArrayAdapter<String> cs_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_right, sa_career);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		careerSpinner.setAdapter(cs_adapter);

		// 绑定Adapter 收入状况
		String[] sa_income = getResources().getStringArray(R.array.income_term);
		ArrayAdapter<String> adapter_income = new ArrayAdapter<String>(this, R.layout.spinner_item_right, sa_income);
		adapter_income.setDropDownViewResource(R.layout.spinner_item);
		incomeSpinner.setAdapter(adapter_income);

		// 绑定Adapter (绑定户口所在省)
		String[] sa_nativeplace = getResources().getStringArray(
				R.array.province_name_with_none);
		ArrayAdapter<String> cs_nativeplace = new ArrayAdapter<String>(this,
				R.layout.spinner_item_right, sa_nativeplace);
		cs_nativeplace.setDropDownViewResource(R.layout.spinner_item);
		nativeplaceSpinner.setAdapter(cs_nativeplace);
		
		// Only records the position; saveConditions reads the spinner position directly.
		nativeplaceSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
				nativeplaceIndex = pos;
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// 绑定Adapter 文化程度
		String[] sa_edu = getResources().getStringArray(R.array.edu_search);
		ArrayAdapter<String> adapter_edu = new ArrayAdapter<String>(this, R.layout.spinner_item_right, sa_edu);
		adapter_edu.setDropDownViewResource(R.layout.spinner_item);
		eduSpinner.setAdapter(adapter_edu);
	}

	/**
	 * Toggles each locked item between its lock icon and its editable widget, so exactly one of
	 * the pair is visible.
	 */
	private void updateLockVisibility() {
		if (AppConfig.isVip()) {
			cityLockIcon.setVisibility(View.GONE);
			weightLockIcon.setVisibility(View.GONE);
			eduLockIcon.setVisibility(View.GONE);
			careerLockIcon.setVisibility(View.GONE);
			incomeLockIcon.setVisibility(View.GONE);
			nativeplaceLockIcon.setVisibility(View.GONE);

			citySpinner.setVisibility(View.VISIBLE);
			weightText.setVisibility(View.VISIBLE);
			eduSpinner.setVisibility(View.VISIBLE);
			careerSpinner.setVisibility(View.VISIBLE);
			incomeSpinner.setVisibility(View.VISIBLE);
			nativeplaceSpinner.setVisibility(View.VISIBLE);
		} else {
			cityLockIcon.setVisibility(View.VISIBLE);
			weightLockIcon.setVisibility(View.VISIBLE);
			eduLockIcon.setVisibility(View.VISIBLE);
			careerLockIcon.setVisibility(View.VISIBLE);
			incomeLockIcon.setVisibility(View.VISIBLE);
			nativeplaceLockIcon.setVisibility(View.VISIBLE);

			citySpinner.setVisibility(View.GONE);
			weightText.setVisibility(View.GONE);
			eduSpinner.setVisibility(View.GONE);
			careerSpinner.setVisibility(View.GONE);
			incomeSpinner.setVisibility(View.GONE);
			nativeplaceSpinner.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据系统的默认设置设置编辑框的条件
	 */
	private void fillConditions() {
		// With a null condition nothing is filled, and the widgets keep their initial selections.
		if (condition != null) {
			//城市不属于所选省份时，以省份代替城市
			if(!AreaUtils.isCityInProvince(condition.fCity, condition.fProvince)){
				condition.fCity = condition.fProvince;
			}
			//计算省份下拉框的默认显示项：
			provinceIndex = AreaUtils.getProvinceIndex(this,condition.fProvince);
			// When getProvinceIndex returns -9999999 the province spinner falls back to position
			// 0.
			if (provinceIndex == -9999999){
				provinceIndex = 0;
			}
			//设置省份下拉框的选中项
			provinceSpinner.setSelection(provinceIndex);
			//显示市下拉列表
			updateCityList();
			//设置市下拉框的默认选中项
			int city_idx_in_province = AreaUtils.getCityIndex(this,condition.fCity);
			// The city index is applied only when it fits the city list just built for the
			// selected province.
			if(city_idx_in_province >= 0 && 
					city_idx_in_province <= citySpinner.getCount() - 1) {
				//对于一些未刷新市下拉框的平台，必须再发送一个延时消息，更新市下拉框
				citySpinner.setSelection(city_idx_in_province);
				Message msg = handler.obtainMessage(2006, city_idx_in_province, 0);
				handler.sendMessageDelayed(msg, 500);
			}
			
			// 设置年龄
			String ageFrom;
			String ageTo;
			// The condition's range ends are shown as "不限" when the lower end is "0" or the upper
			// end is "999"; for example "0" and "25" give "不限-25岁 ".
			if ("0".equals(condition.getAgeFrom(this))) {
				ageFrom = "不限";
			} else {
				ageFrom = condition.getAgeFrom(this);
			}
			if ("999".equals(condition.getAgeTo(this))) {
				ageTo = "不限";
			} else {
				ageTo = condition.getAgeTo(this);
			}
			
			// 身高
			String heightFrom;
			String heightTo;
			if ("0".equals(condition.getHeightFrom(this))) {
				heightFrom = "不限";
			} else {
				heightFrom = condition.getHeightFrom(this);
			}
			if ("999".equals(condition.getHeightTo(this))) {
				heightTo = "不限";
			} else {
				heightTo = condition.getHeightTo(this);
			}
			
			// 体重
			String weightFrom;
			String weightTo;
			if ("0".equals(condition.getWeightFrom(this))) {
				weightFrom = "不限";
			} else {
				weightFrom = condition.getWeightFrom(this);
			}
			if ("999".equals(condition.getWeightTo(this))) {
				weightTo = "不限";
			} else {
				weightTo = condition.getWeightTo(this);
			}

			this.ageText.setText(ageFrom + "-" + ageTo + "岁 ");
			this.heightText.setText(heightFrom + "-" + heightTo + "cm ");
			this.weightText.setText(weightFrom + "-" + weightTo + "斤 ");
			
			// 职业类型、收入状况、文化程度
			this.careerSpinner.setSelection(condition.fjob);
			this.incomeSpinner.setSelection(condition.fIncome);
			this.eduSpinner.setSelection(condition.fEdu);

			// 户口所在地
			this.nativeplaceIndex = AreaUtils.getProvinceIndex(this, condition.fNativeplace);
			// Position 0 is the "none" entry, so a stored value of 0 or an unknown province
			// selects it; otherwise the province index is shifted by one, e.g. index 3 selects
			// position 4.
			if (condition.fNativeplace == 0 || 
					nativeplaceIndex == -9999999) {
				this.nativeplaceSpinner.setSelection(0);
			} else {
				this.nativeplaceSpinner.setSelection(nativeplaceIndex + 1);
			}
		}
	}

	/**
	 * 更新粗略搜索显示条件的几个TextView
	 */
	private void updateFilterTexts() {
		// Same display rule as fillConditions, but the values come from the editing indices, and
		// only ranges whose changed flag is set are rewritten.
		StringBuilder strBld = new StringBuilder();
		// 年龄
		String ageFrom;
		String ageTo;
		if ("0".equals(this.getAgeMinValue())) {
			ageFrom = "不限";
		} else {
			ageFrom = this.getAgeMinValue();
		}
		if ("999".equals(this.getAgeMaxValue())) {
			ageTo = "不限";
		} else {
			ageTo = this.getAgeMaxValue();
		}

		// 身高
		String heightFrom;
		String heightTo;
		if ("0".equals(this.getHeightMinValue())) {
			heightFrom = "不限";
		} else {
			heightFrom = this.getHeightMinValue();
		}
		if ("999".equals(this.getHeightMaxValue())) {
			heightTo = "不限";
		} else {
			heightTo = this.getHeightMaxValue();
		}

		// 体重
		String weightFrom;
		String weightTo;
		if ("0".equals(this.getWeightMinValue())) {
			weightFrom = "不限";
		} else {
			weightFrom = this.getWeightMinValue();
		}
		if ("999".equals(this.getWeightMaxValue())) {
			weightTo = "不限";
		} else {
			weightTo = this.getWeightMaxValue();
		}

		strBld.append(" " + ageFrom + "-" + ageTo + "岁 ");
		strBld.append(heightFrom + "-" + heightTo + "cm ");

		// 只更改单个TextView的显示文字
		if (ageChanged) {
			this.ageText.setText(ageFrom + "-" + ageTo + "岁 ");
		}
		if (heightChanged) {
			this.heightText.setText(heightFrom + "-" + heightTo + "cm ");
		}
		if (weightChanged) {
			this.weightText.setText(weightFrom + "-" + weightTo + "斤");
		}
	}

	/**
	 * Maps an editing index to its value string; an index past the end of the array falls back to
	 * element 0, as do the other five getters below.
	 */
	private String getAgeMinValue() {
		String[] sa_age_value_min = getResources().getStringArray(
				R.array.age_search_value_min);
		if (this.ageMinIndex < sa_age_value_min.length) {
			return sa_age_value_min[this.ageMinIndex];
		} else {
			return sa_age_value_min[0];
		}
	}

	private String getAgeMaxValue() {
		String[] sa_age_value_max = getResources().getStringArray(
				R.array.age_search_value_max);
		if (this.ageMaxIndex < sa_age_value_max.length) {
			return sa_age_value_max[this.ageMaxIndex];
		} else {
			return sa_age_value_max[0];
		}
	}

	private String getHeightMinValue() {
		String[] sa_height_value_min = getResources().getStringArray(
				R.array.height_search_value_min);
		if (this.heightMinIndex < sa_height_value_min.length) {
			return sa_height_value_min[this.heightMinIndex];
		} else {
			return sa_height_value_min[0];
		}
	}

	private String getHeightMaxValue() {
		String[] sa_height_value_max = getResources().getStringArray(
				R.array.height_search_value_max);
		if (this.heightMaxIndex < sa_height_value_max.length) {
			return sa_height_value_max[this.heightMaxIndex];
		} else {
			return sa_height_value_max[0];
		}
	}

	private String getWeightMinValue() {
		String[] sa_weight_value_min = getResources().getStringArray(
				R.array.weight_search_value_min);
		if (this.weightMinIndex < sa_weight_value_min.length) {
			return sa_weight_value_min[this.weightMinIndex];
		} else {
			return sa_weight_value_min[0];
		}
	}

	private String getWeightMaxValue() {
		String[] sa_weight_value_max = getResources().getStringArray(
				R.array.weight_search_value_max);
		if (this.weightMaxIndex < sa_weight_value_max.length) {
			return sa_weight_value_max[this.weightMaxIndex];
		} else {
			return sa_weight_value_max[0];
		}
	}

	/**
	 * 将编辑好的搜索条件存入当前已加载条件中
	 */
	private void saveConditions() {
		// 保存居住地
		int pos = provinceSpinner.getSelectedItemPosition();
		// The province spinner position indexes province_id in parallel with lst_province.
		int [] pa = getResources().getIntArray(R.array.province_id);
		condition.fProvince = pa[pos];
		// The city id comes from the province and city positions, so the city's first entry ("不限"
		// when the list has more than one) also yields an id here.
		condition.fCity = AreaUtils.getCityId(
				this,
				provinceSpinner.getSelectedItemPosition(),
				citySpinner.getSelectedItemPosition());
		if (!AreaUtils.isCityInProvince(condition.fCity, condition.fProvince)){
			// Integer division drops the last four digits: a city id of 320105 gives province
			// 320000.
			condition.fProvince = condition.fCity / 10000 * 10000;
		}

		// 保存年龄
		if (this.ageChanged) {
			// Without a new pick the stored range is kept, so the editing indices matter only
			// after onActivityResult set the flag.
			condition.fAgeMax = this.ageMaxIndex;
			condition.fAgeMin = this.ageMinIndex;
			// 更新条件后将标志变量置false
			this.ageChanged = false;
		}
		// 保证最小年龄不大于最大年龄
		if (condition.fAgeMin > condition.fAgeMax && condition.fAgeMax != 0) {// 0表示不限
			// 互换年龄
			int temp = condition.fAgeMin;
			// Example: min 5 and max 3 become 3 and 5; a max of 0 is left alone, so min 5 with max
			// 0 stays as is.
			condition.fAgeMin = condition.fAgeMax;
			condition.fAgeMax = temp;
		}

		// 保存身高
		if (this.heightChanged) {
			condition.fHeightMax = heightMaxIndex;
			condition.fHeightMin = heightMinIndex;
			heightChanged = false;
		}
		// Same swap rule as for age, with a max of 0 exempt.
		if (condition.fHeightMin > condition.fHeightMax
				&& condition.fHeightMax != 0) {
			int temp = condition.fHeightMin;
			condition.fHeightMin = condition.fHeightMax;
			condition.fHeightMax = temp;
		}

		// 保存体重
		if (this.weightChanged) {
			condition.fWeightMax = weightMaxIndex;
			condition.fWeightMin = weightMinIndex;
			weightChanged = false;
		}
		if (condition.fWeightMin > condition.fWeightMax
				&& condition.fWeightMax != 0) {
			int temp = condition.fWeightMin;
			condition.fWeightMin = condition.fWeightMax;
			condition.fWeightMax = temp;
		}
		// 保存文化程度、职业类型和收入状况
		condition.fEdu = eduSpinner.getSelectedItemPosition();
		condition.fjob = careerSpinner.getSelectedItemPosition();
		condition.fIncome = incomeSpinner.getSelectedItemPosition();
		// 保存户口所在地
		int nativepos = nativeplaceSpinner.getSelectedItemPosition();
		// Reverses the +1 offset used in fillConditions. Position n maps to province_id[n - 1].
		if (nativepos == 0) {
			condition.fNativeplace = 0;
		} else {
			int [] pa2 = getResources().getIntArray(R.array.province_id);
			condition.fNativeplace = pa2[nativepos - 1];
		}
		// 从0开始，每页30条数据
		condition.fCount = 30;
		condition.fFromNo = 0;
	}

	/**
	 * Builds the city spinner for provinceIndex by slicing lst_city with city_offset, which holds
	 * each province's start index.
	 */
	private void updateCityList() {
		String[] all_city_array = getResources().getStringArray(R.array.lst_city);
		int[] province_pos_array = getResources().getIntArray(R.array.city_offset);
		
		if(provinceIndex >= 0 && provinceIndex < province_pos_array.length) {
			int start = province_pos_array[provinceIndex];
			int end;
			// The last province has no next offset, so its slice runs to the end of lst_city.
			// Example: offsets {0, 5, 12} with 20 cities give index 1 the range 5–12 (7 cities)
			// and index 2 the range 12–20.
			if (provinceIndex + 1 == province_pos_array.length) {
				end = all_city_array.length;
			} else { 
				end = province_pos_array[provinceIndex + 1];
			}
			String[] city_array = new String[end - start];
			for(int i = 0; i < end - start; i++) {
				city_array[i] = all_city_array[start + i];
			}
			//如果数组中有多项，则把首项取名为“不限”
			if (city_array.length > 1){
				// A single-entry list keeps its name; longer lists turn their first entry into the
				// "不限" choice.
				city_array[0] = "不限";
			}
			ArrayAdapter<String> str_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_right, city_array);
			str_adapter.setDropDownViewResource(R.layout.spinner_item);
			citySpinner.setAdapter(null);
			citySpinner.setAdapter(str_adapter);
		}
	}
	
	/**
	 * Runs posted work on the activity's thread: 2006 re-applies a city selection passed in arg1,
	 * and 3029 opens MembershipAct with type "vip".
	 */
	private class FilterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2006:
				int city_idx_in_province = msg.arg1;
				citySpinner.setSelection(city_idx_in_province);
				citySpinner.invalidate();
				break;
			case 3029:
				// 进入升级会员界面
				Intent intent = new Intent(SearchFilterAct.this, MembershipAct.class).putExtra("type", "vip");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results arrive before onResume, which then redraws texts according to the flags set
		// here.
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data, the editing indices that hold no new pick are reset to the stored
		// condition, and the changed flags are left unchanged.
		if (data == null) {
			// Without result data, a range that was not picked is synced back to the stored
			// condition, so a later save does not pick up stale indices.
			if (!ageChanged) {
				this.ageMinIndex = this.condition.fAgeMin;
				this.ageMaxIndex = this.condition.fAgeMax;
			}
			if (!heightChanged) {
				this.heightMinIndex = this.condition.fHeightMin;
				this.heightMaxIndex = this.condition.fHeightMax;
			}
			if (!weightChanged) {
				this.weightMinIndex = this.condition.fWeightMin;
				this.weightMaxIndex = this.condition.fWeightMax;
			}
		} else {

			// A returned range sets its changed flag and takes the min/max indices from the
			// extras, which default to 0 when missing.
			if (requestCode == 2017) {// 年龄
				ageChanged = true;
				this.ageMinIndex = data.getIntExtra("spFilterMin", 0);
				this.ageMaxIndex = data.getIntExtra("spFilterMax", 0);
			} else if (requestCode == 2016) {// 身高

				heightChanged = true;
				this.heightMinIndex = data.getIntExtra("spFilterMin", 0);
				this.heightMaxIndex = data.getIntExtra("spFilterMax", 0);

			} else if (requestCode == 2004) {// 体重
				Logger.debug("SearchFilterAct", "==========="
						+ this.weightMinIndex);
				weightChanged = true;
				this.weightMinIndex = data.getIntExtra("spFilterMin", 0);
				this.weightMaxIndex = data.getIntExtra("spFilterMax", 0);
			}
		}
	}
	
}
