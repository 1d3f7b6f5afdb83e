/*
 * Lists the people who follow the user through FollowAdapter, in a ListView inside a
 * SmartRefreshLayout. When created, it sets result code 456, clears the "loveMe" badge, and opens
 * "/ezdx/PersonSpaceAct" with the tapped person's uid. Pulling down reloads from index 0, pulling
 * up loads from adapter.index, and each of these posts a UiTask to run one second later.
 */
package cn.norbero.ui.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.handlers.NoticeActivity;
import app.ui.handlers.UiTask;

import cn.norbero.R;
import cn.norbero.bean.LoveMeBean;
import cn.norbero.net.schedulers.BadgeScheduler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 关注我的人
 */
public class FollowAct extends NoticeActivity {
    public SmartRefreshLayout refreshLayout;
    public FollowAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_act);
        setupToolbar(findViewById(R.id.toolbar), true);
        setTitle("关注我的人");
        // The result is set at creation, so every way of leaving this screen returns 456 to the
        // caller.
        setResult(456);
        // 关注我的人已看过：轮询不再提示
        BadgeScheduler.clearBadge("loveMe");

        adapter = new FollowAdapter(this);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is assumed to be a LoveMeBean. Its getPersonInfo().getUid()
                // supplies the "uid" extra.
                LoveMeBean bean = (LoveMeBean) adapter.getItem(position);
                ARouter.getInstance().build("/ezdx/PersonSpaceAct")
                        .withInt("uid", bean.getPersonInfo().getUid()).navigation(FollowAct.this);
            }
        });

        // Assigned before the listeners below are registered, so the lambdas can use the field.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            // Index 0 starts the list from the beginning.
            adapter.loadLoveMe(0);
            // The UiTask is built with this activity and runs on the UI thread after 1000 ms,
            // whether or not the load has finished by then.
            refreshLayout.postDelayed(new UiTask(this), 1000);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // adapter.index is whatever position the adapter has reached.
            adapter.loadLoveMe(adapter.index);
            refreshLayout.postDelayed(new UiTask(this), 1000);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
