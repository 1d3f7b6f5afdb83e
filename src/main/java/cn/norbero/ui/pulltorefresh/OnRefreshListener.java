package cn.norbero.ui.pulltorefresh;

/**
 * Hears a PullToRefreshListView pulled down (refresh) or up at its end (load more).
 */
public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
