/*
 * Shows the conversation list with a banner of new followers and a header asking to enable
 * notifications. loadPage drives contact loading through the adapter's ContactListPresenter, while
 * NewFollowPresenter feeds onNewFollowSuccess, which merges followers into newFollows and pushes
 * the whole list to the banner. Broadcast subscriptions for badgeType and refreshContact are made
 * in onCreateView through consumers holding this fragment and disposed in onDestroyView.
 * onBadgeBroadcast reloads contacts or followers depending on which counts are nonzero, and
 * onRefreshContact removes one contact or reloads the list.
 */
package cn.norbero.ui.contact;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.JsonUtil;
import app.ui.handlers.NoticeActivity;
import app.ui.handlers.UiTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.BadgeNoticeBean;
import cn.norbero.bean.NewFollowBean;
import cn.norbero.bean.RefreshContactBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.schedulers.TaskDispatcher;
import cn.norbero.ui.widget.FollowMeBanner;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import contract.NewFollowView;

import conversation.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

import app.request.ContactListPresenter;
import mvp.NewFollowPresenter;

import io.reactivex.disposables.Disposable;

import rxbroadcast.BroadcastObservables;

import util.BadgeConsumer;
import util.NoticeBus;
import util.RefreshContactConsumer;

/**
 * 收件箱
 */

public class ContactFragment extends Fragment implements NoticeBus.BadgeListener
        , NewFollowView
        , NoticeBus.ContactListener {
    // 工具条
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    // 列表
    @BindView(R.id.contactList)
    public RecyclerView contactList;
    @BindView(R.id.header)
    public View header;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    // 最新关注我的
    public List<NewFollowBean.NewLoveMeBean> newFollows = new ArrayList<>();

    @BindView(R.id.followMeBanner)
    public FollowMeBanner followMeBanner;
    @BindView(R.id.backToTopBtn)
    public View backToTopBtn;
    // 控制器
    public NewFollowPresenter loveMeController;
    public ContactAdapter adapter;
    /**
     * The two subscriptions are kept here, and also in NoticeBus's static fields, so onDestroyView
     * can dispose them.
     */
    private Disposable badgeSubscription;
    private Disposable refreshSubscription;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.contact_fragment, container, false);
        ButterKnife.bind(this, v);

        ((NoticeActivity) getActivity()).setTranslucentStatusBar(toolbar);
        // A vertical divider using the contact_list_divider drawable separates the rows.
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.contact_list_divider));
        contactList.addItemDecoration(decor);
        // The inflated layout must give the list a LinearLayoutManager, because the scroll
        // listener below calls it directly.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) contactList.getLayoutManager();
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int itemNo = layoutManager.findFirstVisibleItemPosition();
                // Once the first visible item is past 8 (for example 9) the back-to-top button
                // appears, and below 8 it hides. At exactly 8 neither branch runs, so the button
                // keeps its state.
                if (itemNo > 8 && backToTopBtn.getVisibility() != View.VISIBLE) {
                    backToTopBtn.setVisibility(View.VISIBLE);
                } else if (itemNo < 8 && backToTopBtn.getVisibility() == View.VISIBLE) {
                    backToTopBtn.setVisibility(View.GONE);
                }
            }
        });
        // Both subscriptions must be created before the first broadcast can arrive; onDestroyView
        // disposes them together.
        NoticeBus.badgeDisposable = badgeSubscription = BroadcastObservables.fromBroadcast(getActivity()
                , new IntentFilter("badgeType"))
                .subscribe(new BadgeConsumer(this));
        NoticeBus.refreshDisposable = refreshSubscription = BroadcastObservables.fromBroadcast(getActivity()
                , new IntentFilter("refreshContact"))
                .subscribe(new RefreshContactConsumer(this));

        loveMeController = new NewFollowPresenter(this);
        loveMeController.loadNewFollows();

        adapter = new ContactAdapter(getActivity());
        // The first load runs before the adapter is attached to the list.
        loadPage(0);
        // 使用Handler进行延时处理
        Handler handler = new Handler();
        // UiTask runs with this fragment on the current thread's looper after a 500 ms delay.
        handler.postDelayed(new UiTask(this)
                , 500);
        contactList.setAdapter(adapter);

        // Pull-to-refresh is disabled and only load-more is enabled; TaskDispatcher built with
        // this fragment handles the load-more trigger.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(
                new TaskDispatcher(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManagerCompat ng = NotificationManagerCompat.from(getActivity().getApplicationContext());
        // The header is shown only while notifications are disabled, and it is checked on every
        // resume, so a header closed by closeTicker returns on the next resume if notifications
        // are still off.
        header.setVisibility(ng.areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        badgeSubscription.dispose();
        refreshSubscription.dispose();
        super.onDestroyView();
    }

    public void loadPage(int code) {
        ContactAdapter contactAdapter = adapter;
        ContactListPresenter contactPresenter = contactAdapter.presenter;
        // A fresh TaskDispatcher bound to the adapter is installed as the listener before every
        // load, so results always reach the current adapter.
        contactPresenter.listener = new TaskDispatcher(contactAdapter);
        contactPresenter.presenter.loadContactPerson(code);
    }


    @OnClick(R.id.backToTopBtn)
    public void backToTop() {
        contactList.scrollToPosition(0);
    }

    @OnClick(R.id.followBtn)
    public void onFollowBtnClick() {
        // Request code 654 is matched in onActivityResult.
        startActivityForResult(
                new Intent(getActivity(), FollowAct.class)
                , 654
        );
    }

    @OnClick(R.id.closeBtn)
    public void closeTicker() {
        header.setVisibility(View.GONE);
    }

    @OnClick(R.id.openPush)
    public void openPush() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details screen for this app's own package, where notifications can be
        // turned on.
        Uri uri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onBadgeBroadcast(Intent data) {
        if (data.getAction().equals("badgeType")) {
            String json = data.getStringExtra("keyValue");
            BadgeNoticeBean bean = (BadgeNoticeBean) JsonUtil.fromJson(json, BadgeNoticeBean.class);
            // A missing bean or badge counts as zero for both counts. The two checks are
            // independent, so one broadcast can reload both the contacts and the follower banner.
            int msgCount = (bean != null && bean.getBadge() != null)
                    ? bean.getBadge().getMsgCnt() : 0;
            int loveMeCnt = (bean != null && bean.getBadge() != null)
                    ? bean.getBadge().getLoveMeCnt() : 0;

            if (msgCount != 0) {
                // 有新会话，刷新
                loadPage(0);
            }
            if (loveMeCnt != 0) {
                // 有新关注我的人，刷新最顶部列表
                loveMeController.loadNewFollows();
            }
        }
    }

    @Override
    public void onRefreshContact(Intent data) {
        RefreshContactBean bean = (RefreshContactBean) JsonUtil.fromJson(data.getStringExtra("keyValue"), RefreshContactBean.class);
        // A "delete" type removes that contact locally without a network call; any other type,
        // such as ChatAct's updateAll or updateItem, reloads from 0.
        if ("delete".equals(bean.getRefreshType())) {
            adapter.remove(bean.getContactUid());
        } else {
            loadPage(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 654) {
            // Only result 456 from request 654 empties the banner; other results leave it as it
            // is.
            if (resultCode == 456) {
                // 如果从关注我的列表返回，则清除滚动条的数据
                newFollows.clear();
                followMeBanner.setBannerData(newFollows);
            }
        }
    }

    // ========================================================================
    // 网络回调区域
    // ========================================================================
    @Override
    public void onNewFollowSuccess(EzdxResp resp) {
        // Only code 0 with data is handled; errors and onNewFollowFail leave newFollows and the
        // banner unchanged.
        if ((resp.getCode() == 0) && resp.getData() != null) {
            NewFollowBean data = (NewFollowBean) resp.getData();

            if (data != null && data.getNewLoveMe() != null) {
                if (data.getNewLoveMe().size() > 0) {
                    for (int i = 0; i < (data.getNewLoveMe().size()); i++) {
                        NewFollowBean.NewLoveMeBean bean = (NewFollowBean.NewLoveMeBean) data.getNewLoveMe().get(i);
                        // contains relies on the bean's equals, so a follower already present is
                        // not added twice across repeated loads.
                        if (!newFollows.contains(bean)) {
                            newFollows.add(bean);
                        }
                    }
                }
            }
            // The whole accumulated list is passed each time, not just the newly added entries.
            followMeBanner.setBannerData(newFollows);
        }
    }

    @Override
    public void onNewFollowFail(Throwable t) {
    }

}
