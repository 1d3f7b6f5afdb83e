package cn.norbero.ds;

import android.content.Context;

import cn.norbero.R;

/**
 * The search filter's conditions. Area and native place are codes (0 for any); age, height and
 * weight are indices into the {age,height,weight}_search_value_{min,max} arrays; education, job
 * and income are places in their lists (0 for any); fFromNo and fCount page the results.
 */
public class SearchCondition {
	public int fProvince;
	public int fCity;
	public int fAgeMin;
	public int fAgeMax;
	public int fHeightMin;
	public int fHeightMax;
	public int fWeightMin;
	public int fWeightMax;
	public int fEdu;
	public int fjob;
	public int fIncome;
	public int fNativeplace;
	public int fFromNo;
	public int fCount;

	private static String value(Context context, int array, int index) {
		String[] values = context.getResources().getStringArray(array);
		return values[index < values.length ? index : 0];
	}

	public String getAgeFrom(Context context) {
		return value(context, R.array.age_search_value_min, fAgeMin);
	}

	public String getAgeTo(Context context) {
		return value(context, R.array.age_search_value_max, fAgeMax);
	}

	public String getHeightFrom(Context context) {
		return value(context, R.array.height_search_value_min, fHeightMin);
	}

	public String getHeightTo(Context context) {
		return value(context, R.array.height_search_value_max, fHeightMax);
	}

	public String getWeightFrom(Context context) {
		return value(context, R.array.weight_search_value_min, fWeightMin);
	}

	public String getWeightTo(Context context) {
		return value(context, R.array.weight_search_value_max, fWeightMax);
	}
}
