/*
 * A ViewPager of pictures. Each setPics call installs a new adapter with one page per URL. Each
 * page is a fresh ImageView loaded by Glide, whose tap goes through an ActionClickListener
 * wrapping onTap.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import click.ActionClickListener;

import com.bumptech.glide.Glide;

/**
 * 动态照片翻页，点击照片交给 onTap
 */
public class PicViewpager extends ViewPager {
    public static final int NO_VALUE = 0;

    public PicViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPics(final String[] urls, final View.OnClickListener onTap) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null array throws here, and an empty one gives an empty pager.
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object returned by instantiateItem is the page view itself, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                Glide.with(imageView).load(urls[position]).into(imageView);
                // Every page shares the same onTap. The position is not passed on, so the listener
                // can only tell pages apart by the view.
                imageView.setOnClickListener(new ActionClickListener(onTap));
                // The page must be added to the container before it is returned; destroyItem
                // removes that same view.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
