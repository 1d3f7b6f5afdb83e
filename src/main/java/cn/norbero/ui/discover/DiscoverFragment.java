/*
 * Drives the moments feed screen. onCreateView inflates the layout, binds views, and wires a
 * RecyclerView with a divider, a scroll listener, a DiscoverAdapter and refresh/load-more
 * listeners, then asks the adapter for its first page. onResume reads a stored moment id from
 * PrefCache and reveals the banner when it is nonzero; toDynDetail consumes that id, hides the
 * banner and fetches the moment. The host activity must be a NoticeActivity for the status-bar
 * call and a MainActivity for the badge call.
 */
package cn.norbero.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DiscoverAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.DiscoverBean;
import cn.norbero.ui.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.request.DynPresenter;

import app.ui.handlers.NoticeActivity;

import k1.DiscoverRefreshListener;
import k1.DiscoverScrollListener;
import k1.DynDetailCallback;

import prefs.PrefCache;

import util.ClickGuard;

/**
 * Moments feed with pull-to-refresh, load-more, a back-to-top button and a banner for an own
 * moment newly liked or commented on.
 */
public class DiscoverFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.newDynTv)
    public AppCompatTextView newDynTv;
    @BindView(R.id.back_to_top_btn)
    public View backToTopBtn;

    public DiscoverAdapter adapter;
    /**
     * Last nonzero moment id read from PrefCache; kept after the key is removed so toDynDetail can
     * still fetch it.
     */
    public int newDynId = 0;
    public DiscoverBean.DynasBean selectedDyn;
    public static final int DEFAULT_OFFSET = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater i = LayoutInflater.from(getActivity());
        View root = i.inflate(R.layout.discover_freagment, container, false);
        ButterKnife.bind(this, root);
        ((NoticeActivity) getActivity()).setTranslucentStatusBar(toolbar);

        // recyclerView
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(decoration);
        // The layout manager comes from the layout file and must be a LinearLayoutManager, since
        // the scroll listener receives it as one.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new DiscoverScrollListener(this, layoutManager));
        adapter = new DiscoverAdapter(getActivity(), false);
        recyclerView.setAdapter(adapter);

        // Initial fetch with all three arguments at 0, the same call backToTop uses to restart the
        // feed.
        adapter.load(0, 0, 0);

        // refreshLayout
        refreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this,0));
        refreshLayout.setOnLoadMoreListener(new DiscoverRefreshListener(this,1));

        return root;
    }

    @OnClick
    public void backToTop() {
        // Scrolls first, then reloads from the start, so the list is already at the top when the
        // fresh page arrives.
        recyclerView.scrollToPosition(0);
        if (adapter != null) {
            adapter.load(0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored value is turned into text and parsed, e.g. a stored 42 becomes "42" and then
        // 42; a stored 0 leaves the banner as it is, and a missing key leaves newDynId unchanged.
        if (PrefCache.get("commonDynId") != null
                && (newDynId = Integer.valueOf("" + PrefCache.get("commonDynId"))) != 0
        ) {
            newDynTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void toDynDetail() {
        // Removing the key first stops the next onResume from showing the banner again.
        PrefCache.INSTANCE.remove("commonDynId");
        newDynTv.setVisibility(View.GONE);
        if (newDynId != 0) {
            DynPresenter presenter = new DynPresenter(new DynDetailCallback(this));
            // DynDetailCallback receives the fetched moment for this fragment.
            presenter.getDynById(newDynId);

        }
        ((MainActivity) getActivity()).discoverBadge.setVisible(false,false);

    }

    @OnClick
    public void myMomentBtnClick() {
        // Repeated taps within ClickGuard's window are dropped so the route is not opened twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/ezdx/MomentsAct").navigation();
    }

    @OnClick
    public void postBtnClick() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/ezdx/MomentPostAct").navigation();
    }

}
