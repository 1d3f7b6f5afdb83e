/*
 * Shows the signed-in user's moments in a RecyclerView and opens the post screen from a button.
 * onCreate binds the views, loads the adapter for the current uid and subscribes to the
 * "deleteDyn" broadcast. The subscription handle goes into the static NoticeBus.subscription, and
 * onDestroy disposes it.
 */
package cn.norbero.ui.discover;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.DiscoverAdapter;
import app.ui.handlers.NoticeActivity;
import cn.norbero.BaseApplication;
import cn.norbero.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;

import util.ClickGuard;
import util.DeleteDynConsumer;
import util.NoticeBus;
import rxbroadcast.BroadcastObservables;

@Route(path = "/ezdx/MomentsAct")
public class MomentsAct extends NoticeActivity implements NoticeBus.NavigateUpListener {
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public DiscoverAdapter momentsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_act);

        // ButterKnife locates MomentsAct_ViewBinding and fills the @BindView fields, so this must
        // follow setContentView and come before any use of toolbar or recyclerView.
        ButterKnife.bind(this, getWindow().getDecorView());

        setupToolbar(toolbar, true);

        momentsAdapter = new DiscoverAdapter(this, true);
        recyclerView.setAdapter(momentsAdapter);
        // Loads with the uid from BaseApplication.userInfo, which must already be set when this
        // screen opens.
        momentsAdapter.load(0, BaseApplication.userInfo.getUid(), 0);

        NoticeBus.subscription = BroadcastObservables.fromBroadcast(this,
                        new IntentFilter("deleteDyn"))
                .subscribe(new DeleteDynConsumer(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.post_btn)
    public void postBtnClick() {
        // An extra guard so that quick repeat taps don't open the post screen twice.
        if (ClickGuard.isFastClick()) return;
        ARouter.getInstance().build("/ezdx/MomentPostAct").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (NoticeBus.subscription != null) {
            NoticeBus.subscription.dispose();
        }
    }
}
