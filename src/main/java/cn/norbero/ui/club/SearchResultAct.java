/*
 * Shows search results for the route "/ezdx/SearchResultAct". onCreate sets up the presenter, the
 * divided list and its adapter, then requests page 0 of type "search-head" using the city, age and
 * height fields. Pull-to-refresh and load-more each get a SearchResultListener, tagged 0 and 1.
 * The presenter reports back through onSearchResult, which appends the returned beans to the
 * adapter and removes entries with a repeated uid.
 */
package cn.norbero.ui.club;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SearchCallback;

import cn.norbero.R;
import cn.norbero.bean.MatchBean;
import cn.norbero.net.response.EzdxResp;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.request.SearchPresenter;
import app.ui.handlers.NoticeActivity;

import click.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtil;

@Route(path = "/ezdx/SearchResultAct")
public class SearchResultAct extends NoticeActivity implements SearchCallback {

    @BindView(R.id.toolbar) public MaterialToolbar toolbar;
    @BindView(R.id.refreshLayout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;

    public SearchPresenter api;
    public SearchResultAdapter adapter;

    /**
     * These defaults are used unless they are set before requestPage runs.
     */
    public int city = 0;
    public String age = "", height = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_act);
        ButterKnife.bind(this, getWindow().getDecorView());

        api = new SearchPresenter(this);

        setupToolbar(toolbar, true);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.contact_list_divider));
        recyclerView.addItemDecoration(divider);
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);

        requestPage("search-head", 0);

        refreshLayout.setOnRefreshListener(new SearchResultListener(this, 0));
        refreshLayout.setOnLoadMoreListener(new SearchResultListener(this, 1));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void requestPage(String type, int page){
        // city and page are sent as strings, for example city 310100 and page 2 become "310100"
        // and "2".
        api.search(type, age, height, city + "", page + "");
    }

    @Override
    public void onSearchResult(EzdxResp resp) {
        // Success means code 0 with non-null data; anything else shows a toast.
        if (resp.getCode() == 0 && resp.getData() != null) {

            List<MatchBean> beans = (List<MatchBean>) resp.getData();
            // New beans are appended first, then the whole list is deduplicated, keeping the first
            // bean for each uid. For example, existing uids [5, 7] plus new [7, 9] become [5, 7,
            // 9].
            adapter.data.addAll(beans);
            // 按 uid 去重
            List<Integer> uids = new ArrayList<>();
            for (int i = 0; i < adapter.data.size(); i++) {
                MatchBean bean = adapter.data.get(i);
                if (uids.contains(bean.getUid())) {
                    adapter.data.remove(bean);
                    // Removing an item shifts later items down by one, so the index steps back to
                    // recheck the same position.
                    i--;
                } else {
                    uids.add(Integer.valueOf(bean.getUid()));
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            ToastUtil.show(this, "未查询到数据");
        }

    }

    @Override
    public void onSearchError(Throwable e) {
    }


}
