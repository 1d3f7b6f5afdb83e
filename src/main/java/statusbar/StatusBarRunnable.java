/*
 * Sets the height of the statusBar view in the fragment's layout to the given value.
 */
package statusbar;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbero.R;

/**
 * 把页面顶部的 statusBar 占位高度设为状态栏高度
 */
public class StatusBarRunnable implements Runnable {
    public final Fragment fragment;
    public final int height;

    public StatusBarRunnable(Fragment fragment, int height) {
        this.fragment = fragment;
        this.height = height;
    }

    @Override
    public void run() {
        // The fragment's view must already exist and contain statusBar.
        View statusBar = fragment.getView().findViewById(R.id.statusBar);
        statusBar.getLayoutParams().height = height;
        // Changing the LayoutParams alone does not trigger a new layout, so one is requested.
        statusBar.requestLayout();
    }
}
