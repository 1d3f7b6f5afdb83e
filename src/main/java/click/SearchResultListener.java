/*
 * Handles paging on the search results screen. A pull to refresh clears the list and requests the
 * first page, and a load-more requests the page after the last loaded item. Both then post a
 * UiTask for the activity 1200 ms later.
 */
package click;

import android.os.Handler;

import app.ui.handlers.UiTask;

import cn.norbero.bean.MatchBean;
import cn.norbero.ui.club.SearchResultAct;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 搜索结果页面监听器
 */
public final class SearchResultListener implements OnRefreshListener, OnLoadMoreListener {
    public final SearchResultAct activity;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        SearchResultAct activity = this.activity;
        activity.adapter.data.clear();
        activity.requestPage("search-head", 0);
        new Handler().postDelayed(new UiTask(activity), 1200L);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SearchResultAct activity = this.activity;
        // With no items there is no last number to page from, so no request is made, but the
        // UiTask is still posted.
        if (activity.adapter.data.size() > 0) {
            List<MatchBean> list = activity.adapter.data;
            activity.requestPage(
                    "search-more",
                    list.get(list.size() - 1).getNo());
        }
        new Handler().postDelayed(new UiTask(activity), 1200L);
    }

    public SearchResultListener(SearchResultAct searchResultAct, int mode) {
        this.activity = searchResultAct;
    }
}
