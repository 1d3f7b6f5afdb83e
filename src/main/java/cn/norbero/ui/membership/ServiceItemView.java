/*
 * Displays an icon, a title and an optional checkmark inflated from service_item. Their initial
 * values come from the ServiceItemView attributes given in layout XML, and the two setters change
 * the icon and title afterwards.
 */
package cn.norbero.ui.membership;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.norbero.R;

public class ServiceItemView extends LinearLayoutCompat {
    public AppCompatImageView iconView;
    public AppCompatTextView titleView;
    public View checkmarkView;

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.service_item, this, true);

        iconView = this.findViewById(R.id.icon);
        titleView = this.findViewById(R.id.title);
        checkmarkView = this.findViewById(R.id.checkmark);

        // 0: 图标, 1: 是否勾选, 2: 标题
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ServiceItemView, 0, 0);
        Drawable icon = typedArray.getDrawable(0);
        String title = typedArray.getString(2);
        Boolean isChecked = typedArray.getBoolean(1, false);
        typedArray.recycle();

        this.iconView.setImageDrawable(icon);
        this.titleView.setText(title);
        // Unchecked uses GONE, so the checkmark takes no space in the row.
        this.checkmarkView.setVisibility(isChecked ? VISIBLE : GONE);
    }

    public void setIconView(int drawRes) {
        this.iconView.setImageResource(drawRes);
    }

    public void setTitleView(String title) {
        this.titleView.setText(title);
    }
}
