/*
 * Serves as both the pull-to-refresh and the load-more listener of the discover feed. Either
 * callback reloads the adapter, and mode alone picks where loading starts. A Handler posts UiTask
 * one second later.
 */
package k1;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.ui.handlers.UiTask;

import cn.norbero.ui.discover.DiscoverFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Mode 0 reloads the feed from its first page, mode 1 loads the next page; UiTask ends the
 * spinner a second later.
 */
public class DiscoverRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final DiscoverFragment fragment;
    public final int mode;

    public DiscoverRefreshListener(DiscoverFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onLoadMore(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Mode 0 starts from index 0, and any other mode starts from the adapter's current index.
        fragment.adapter.load(mode == 0 ? 0 : fragment.adapter.index, 0, 0);
        // The no-argument Handler binds to the calling thread's looper, so UiTask runs on that
        // thread after 1000 ms.
        new Handler().postDelayed(new UiTask(fragment), 1000);
    }
}
