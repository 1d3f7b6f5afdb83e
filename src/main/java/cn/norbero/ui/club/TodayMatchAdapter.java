package cn.norbero.ui.club;

import android.content.Context;

/**
 * 今日推荐列表
 */
public class TodayMatchAdapter extends SearchResultAdapter {
    public TodayMatchAdapter(Context context) {
        super(context);
    }
}
