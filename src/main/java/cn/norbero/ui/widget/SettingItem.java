/*
 * Builds a horizontal setting row: an icon, a title that fills the spare width, and a footer text
 * on the right. The title comes from android:text in the layout through the SettingItem styleable.
 * The setters write straight into the child views. setFooterSlot appends further views after the
 * footer.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbero.R;

/**
 * 设置行：图标、标题（布局里的 android:text）、右侧说明文字或自定义视图
 */
public class SettingItem extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView footerView;

    public SettingItem(Context context) {
        // With null attrs, obtainStyledAttributes gives defaults, so the title comes out null and
        // shows as empty.
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        footerView = new TextView(context);
        addView(iconView);
        // Zero width with weight 1 makes the title take all spare space, which pushes the footer
        // to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(footerView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        setTitle(typedArray.getString(R.styleable.SettingItem_android_text));
        // The TypedArray must be recycled after it is read, and not before.
        typedArray.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFooter(String footer) {
        footerView.setText(footer);
    }

    public void setFooterSlot(View view) {
        // Each call appends one more view at the right end after the footer. A view that already
        // has a parent throws.
        addView(view);
    }

    public void setDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setfooterTextColor(int color) {
        footerView.setTextColor(color);
    }

    public void setFooterTextSize(float px) {
        // The size is in raw pixels, not sp, so pass a value such as a getDimension result.
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
