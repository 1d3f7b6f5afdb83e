/*
 * A setting row that appends a RangeSlider after the footer, in the same horizontal row. The
 * slider starts hidden, and taps on the row go to an ActionClickListener wrapping this item.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import click.ActionClickListener;

import com.google.android.material.slider.RangeSlider;

/**
 * 带滑块的设置行：点击行时显示或隐藏滑块
 */
public class SettingSliderItem extends SettingItem {
    public RangeSlider slider;
    /**
     * Mirrors the slider's visibility, so change it only through setSliderVisibility.
     */
    public boolean sliderVisible;

    public SettingSliderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new RangeSlider(context);
        addView(slider);
        setSliderVisibility(false);
        setOnClickListener(new ActionClickListener(this));
    }

    public void setSliderVisibility(boolean visible) {
        sliderVisible = visible;
        slider.setVisibility(visible ? VISIBLE : GONE);
    }
}
