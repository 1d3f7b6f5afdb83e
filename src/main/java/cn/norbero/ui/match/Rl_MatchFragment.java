/*
 * Shows match profiles in a grid with pull-to-refresh and load-more. On view creation it first
 * shows any list cached under "matchData" in PrefCache, then asks MatchDataPresenter for the
 * "head" page. onResult swaps the cached entries for the fresh data and stores that data as the
 * new cache. matchList and uidList change together: addMatches appends only profiles whose uid is
 * not yet listed, so duplicates across results are skipped.
 */
package cn.norbero.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.MatchBean;
import cn.norbero.net.response.EzdxResp;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import contract.MatchDataListener;

import app.request.MatchDataPresenter;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarRunnable;

import match.callbacks.MatchRefreshListener;

import prefs.PrefCache;

import util.ClickGuard;

public class Rl_MatchFragment extends Fragment implements MatchDataListener {


    public MatchDataPresenter presenter;
    public Rl_MatchAdapter adapter;
    public List<MatchBean> matchList = new ArrayList<>();
    public List<MatchBean> cachedMatches = new ArrayList<>();
    /**
     * Uids already in matchList, used for the duplicate check in addMatches.
     */
    public List<Integer> uidList = new ArrayList<>();

    @BindView(R.id.matchGrid)
    public GridView matchGrid;
    @BindView(R.id.statusBar)
    public View statusBar;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity())
                .inflate(R.layout.match_fragment_rl, container, false);
        ButterKnife.bind(this, inflate);
        int statusBarHeight = ClickGuard.getStatusBarHeight(getActivity());
        statusBar.post(new StatusBarRunnable(this, statusBarHeight));
        adapter = new Rl_MatchAdapter(getActivity());
        matchGrid.setAdapter(adapter);
        // Cached items fill the grid while the request is pending. They are kept in cachedMatches
        // so onResult can take them out again.
        if (PrefCache.get("matchData") != null) {
            cachedMatches = (List<MatchBean>) PrefCache.get("matchData");
            addMatches(cachedMatches);
        }
        presenter = new MatchDataPresenter(this);
        presenter.loadMatchData("head");
        // One listener class handles both gestures: 0 goes to the refresh listener and 1 to the
        // load-more listener.
        refreshLayout.setOnRefreshListener(new MatchRefreshListener(this, 0));
        refreshLayout.setOnLoadMoreListener(new MatchRefreshListener(this, 1));
        return inflate;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onResult(EzdxResp resp) {
        // Only code 0 with a non-empty list changes anything. An empty result leaves the cached
        // entries showing.
        if (resp.getCode() == 0) {
            if (resp.getData() != null) {
                List<MatchBean> data = (List<MatchBean>) resp.getData();
                if (data != null && data.size() > 0) {
                    // Cached items and their uids are removed first, so fresh copies of the same
                    // profiles pass the duplicate check. Integer.valueOf makes remove delete the
                    // value rather than an index. Emptying cachedMatches stops later results from
                    // removing anything again.
                    matchList.removeAll(cachedMatches);
                    for (MatchBean cached : cachedMatches) {
                        uidList.remove(Integer.valueOf(cached.getUid()));
                    }
                    cachedMatches = new ArrayList<>();
                    // Each non-empty result overwrites the cache with just that result's list.
                    PrefCache.instance.put("matchData", data);
                    addMatches(data);
                }
            }
        }
    }

    public final void addMatches(List<MatchBean> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MatchBean matchBean = data.get(i);
                if(!uidList.contains(matchBean.getUid())){
                    matchList.add(matchBean);
                    uidList.add(matchBean.getUid());
                }
            }
            // The adapter gets this same list instance, not a copy.
            adapter.items = matchList;
            adapter.notifyDataSetChanged();
        }
    }


}
