/*
 * A FlexboxLayout that carries a set of selected label strings and a listener for changes. Both
 * public fields start as null, so whoever reads or fills them must assign them first.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

import java.util.HashSet;

/**
 * 多选标签容器：选中的标签记在 selectedLabels
 */
public class MultiLabelSelector extends FlexboxLayout {
    public HashSet<String> selectedLabels;
    public Listener listener;

    public MultiLabelSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback takes no arguments; the listener reads selectedLabels itself.
     */
    public interface Listener {
        void onSelectionChanged();
    }
}
