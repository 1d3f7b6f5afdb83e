/*
 * Checks the first visible feed position on every scroll. It shows the back-to-top button past
 * position 8 and hides it below.
 */
package k1;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbero.ui.discover.DiscoverFragment;

/**
 * Shows the back-to-top button once the feed is scrolled past its eighth moment.
 */
public class DiscoverScrollListener extends RecyclerView.OnScrollListener {
    public final DiscoverFragment fragment;
    public final LinearLayoutManager layoutManager;

    public DiscoverScrollListener(DiscoverFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemNo = layoutManager.findFirstVisibleItemPosition();
        // Visibility changes only when it differs, so repeated scroll events don't reset the
        // button each time.
        if (itemNo > 8 && fragment.backToTopBtn.getVisibility() != View.VISIBLE) {
            fragment.backToTopBtn.setVisibility(View.VISIBLE);
        } else if (itemNo < 8 && fragment.backToTopBtn.getVisibility() == View.VISIBLE) {
            fragment.backToTopBtn.setVisibility(View.GONE);
        }
    }
}
