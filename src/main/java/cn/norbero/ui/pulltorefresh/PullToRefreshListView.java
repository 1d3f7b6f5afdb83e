package cn.norbero.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A ListView that refreshes when pulled down and loads more when pulled up at its end, on
 * SmartRefreshLayout with the app's default header and footer (BaseApplication).
 */
public class PullToRefreshListView extends SmartRefreshLayout {
	private final ListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		setEnableRefresh(enabled);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout layout) {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore(RefreshLayout layout) {
				listener.onLoadMore();
			}
		});
	}

	/** The header here is a radar without text, so the time of the last update is not shown. */
	public void setLastUpdatedLabel(CharSequence label) {
	}

	/** Ends a refresh or a load more. */
	public void onRefreshComplete() {
		finishRefresh();
		finishLoadMore();
	}
}
