/*
 * Drives the match fragment's pull-to-refresh and load-more. Each gesture asks the presenter for
 * data and posts a UiTask for the fragment one second later on a Handler bound to the current
 * thread's looper. Refresh first clears the match and uid lists so the "head" load rebuilds them,
 * while load-more keeps them and asks for "more".
 */
package match.callbacks;

import android.os.Handler;

import app.ui.handlers.UiTask;

import cn.norbero.ui.match.Rl_MatchFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 刷新与加载更多监听器
 */
public final class MatchRefreshListener implements OnRefreshListener, OnLoadMoreListener {

    private final Rl_MatchFragment fragment;

    /**
     * The type argument is not stored, so every instance behaves the same.
     */
    public MatchRefreshListener(Rl_MatchFragment fragment, int type) {
        super();
        this.fragment = fragment;
    }

    @Override  // OnLoadMoreListener
    public void onLoadMore(RefreshLayout layout) {
        Rl_MatchFragment fragment = this.fragment;
        fragment.presenter.loadMatchData("more");
        new Handler().postDelayed(new UiTask(fragment), 1000);
    }

    @Override  // OnRefreshListener
    public void onRefresh(RefreshLayout layout) {
        Rl_MatchFragment fragment = this.fragment;
        fragment.matchList.clear();
        fragment.uidList.clear();
        fragment.presenter.loadMatchData("head");
        new Handler().postDelayed(new UiTask(fragment), 1000);
    }



}
