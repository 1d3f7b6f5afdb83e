package match.callbacks;

import android.os.Handler;

import app.ui.handlers.UiTask;

import cn.norbero.ui.match.Rl_MatchFragment;

import refresh.LoadMoreListener;
import refresh.RefreshListener;

import refreshview.RefreshHost;

/**
 * 刷新与加载更多监听器
 */
public final class MatchRefreshListener implements RefreshListener, LoadMoreListener {

    private final Rl_MatchFragment fragment;

    /**
     * The type argument is ignored.
     */
    public MatchRefreshListener(Rl_MatchFragment fragment, int type) {
        super();
        this.fragment = fragment;
    }

    @Override  // LoadMoreListener
    public void onLoadMore(RefreshHost layout) {
        Rl_MatchFragment fragment = this.fragment;
        // Load-more keeps the current lists and appends through the presenter; the UI task runs
        // 1000 ms later.
        fragment.presenter.load("more");
        new Handler().postDelayed(new UiTask(fragment), 1000);
    }

    @Override  // RefreshListener
    public void onRefresh(RefreshHost layout) {
        Rl_MatchFragment fragment = this.fragment;
        // Both lists are emptied before the "head" load, so a refresh starts from nothing. new
        // Handler() binds to the calling thread's looper.
        fragment.matchList.clear();
        fragment.uidList.clear();
        fragment.presenter.load("head");
        new Handler().postDelayed(new UiTask(fragment), 1000);
    }



}
