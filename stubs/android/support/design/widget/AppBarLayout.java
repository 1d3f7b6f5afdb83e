package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stands in for the support-library AppBarLayout that SmartRefreshLayout 2.x (built for the
 * support library) links against; the app uses Material's AppBarLayout, so none is ever found.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
