package cn.norbero.util;

import android.content.Context;

import cn.norbero.R;

/**
 * Says what a person does: the occupation (an index of the career list), or 男/女 when none is
 * given.
 */
public class InfoFormatter {
	public static String format(Context context, int occupation, int sex) {
		String[] careers = context.getResources().getStringArray(R.array.career);
		if (occupation > 0 && occupation < careers.length) {
			return careers[occupation];
		}
		return sex == 1 ? "男" : "女";
	}
}
