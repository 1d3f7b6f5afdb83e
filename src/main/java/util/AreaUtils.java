package util;

import android.content.Context;

import cn.norbero.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Provinces and cities of the area arrays: a province's code is its province_id; a city's code is
 * its province's plus 100 times its place in the province's part of lst_city, where place 0 stands
 * for the whole province.
 */
public class AreaUtils {
	public static int getProvinceId(int cityId) {
		return cityId / 10000 * 10000;
	}

	public static boolean isCityInProvince(int cityId, int provinceId) {
		return getProvinceId(cityId) == provinceId;
	}

	/** The province's place in lst_province, -9999999 when no province has the code. */
	public static int getProvinceIndex(Context context, int provinceId) {
		int[] ids = context.getResources().getIntArray(R.array.province_id);
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == provinceId) {
				return i;
			}
		}
		return -9999999;
	}

	/** The city's place in its province's part of lst_city. */
	public static int getCityIndex(Context context, int cityId) {
		return cityId % 10000 / 100;
	}

	public static int getCityId(Context context, int provinceIndex, int cityIndex) {
		return context.getResources().getIntArray(R.array.province_id)[provinceIndex] + cityIndex * 100;
	}

	/** The name of an area code the server sent as text: "440300" is 广东 深圳, a province's own code its name; "" when unknown. */
	public static String parseArea(Context context, String area) {
		int code;
		try {
			code = Integer.parseInt(area);
		} catch (NumberFormatException e) {
			return "";
		}
		int province = getProvinceIndex(context, getProvinceId(code));
		if (province < 0) {
			return "";
		}
		String name = context.getResources().getStringArray(R.array.lst_province)[province];
		int city = getCityIndex(context, code);
		if (city == 0) {
			return name;
		}
		int offset = context.getResources().getIntArray(R.array.city_offset)[province];
		return name + " " + context.getResources().getStringArray(R.array.lst_city)[offset + city];
	}

	/** A date the server sent (yyyy-MM-dd HH:mm:ss) in ms; 0 when it can't be read. */
	public static long parseTime(Context context, String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/** The province's name, followed by the city's when the city is one of the province's; "" for no province. */
	public static String getAreaName(Context context, int provinceId, int cityId) {
		int index = getProvinceIndex(context, provinceId);
		if (index == -9999999) {
			return "";
		}
		String name = context.getResources().getStringArray(R.array.lst_province)[index];
		int place = getCityIndex(context, cityId);
		if (isCityInProvince(cityId, provinceId) && place > 0) {
			int offset = context.getResources().getIntArray(R.array.city_offset)[index];
			name += " " + context.getResources().getStringArray(R.array.lst_city)[offset + place];
		}
		return name;
	}
}
