/*
 * Shows one circular 40 dp avatar per recent follower, loaded by Glide, and hides itself when the
 * list is empty.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbero.bean.NewFollowBean;

import com.bumptech.glide.Glide;

import java.util.List;

import util.ClickGuard;

/**
 * 最新关注我的人的头像条，没有数据时隐藏
 */
public class FollowMeBanner extends LinearLayout {

    public FollowMeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerData(List<NewFollowBean.NewLoveMeBean> list) {
        // Each call rebuilds the row from scratch, so calling again replaces the old avatars
        // instead of adding to them.
        removeAllViews();
        // A null list throws here, so callers pass an empty list to hide the banner.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
        int size = ClickGuard.dpToPx(getContext(), 40);
        for (NewFollowBean.NewLoveMeBean bean : list) {
            ImageView avatar = new ImageView(getContext());
            addView(avatar, new LayoutParams(size, size));
            Glide.with(this).load(bean.getAvatar()).circleCrop().into(avatar);
        }
    }
}
