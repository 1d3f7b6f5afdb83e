package cn.norbero.db;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * A user recommended at the first start (age and height as the server sends them, "" when unknown). As
 * a Comparator it puts the users with an avatar first.
 */
public class RecommendInfo implements Comparator<RecommendInfo> {
	public String age;
	public String height;
	public String avatarUrl;

	@Override
	public int compare(RecommendInfo a, RecommendInfo b) {
		return Boolean.compare(TextUtils.isEmpty(a.avatarUrl), TextUtils.isEmpty(b.avatarUrl));
	}
}
