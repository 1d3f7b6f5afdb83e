package cn.norbero.ui.membership;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.NoticeActivity;

import callback.BuyHistoryCallback;

import contract.OrderModel;

import mainthread.MainScheduler;

import model.BuyHistoryResponseHandler;
import model.OrderModelImpl;

import presenter.BuyHistoryListener;
import presenter.OrderPresenter;

import schedulers.IoScheduler;

/**
 * Lists the user's purchase orders, fetched once each time the screen is created.
 */
public class BuyHistoryAct extends NoticeActivity {
    public BuyHistoryAdapter adapter;
    @BindView
    public MaterialToolbar toolbar;
    @BindView
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_buy_history);
        // Binding must follow setContentView so that toolbar and listView are set before
        // setupToolbar and setAdapter use them.
        ButterKnife.bind(this, getWindow().getDecorView());
        setupToolbar(toolbar, true);
        // The adapter starts with an empty list, so no rows show until the response arrives.
        adapter = new BuyHistoryAdapter(this);
        listView.setAdapter(adapter);

        // 拉取购买记录
        OrderPresenter presenter = new OrderPresenter(new BuyHistoryCallback(this));
        OrderModel model = presenter.model;
        BuyHistoryListener listener = new BuyHistoryListener(presenter);
        // The request runs on the IO scheduler and its result comes back on the main thread.
        NetworkMgr.getRequest().getBuyHistory().subscribeOn(IoScheduler.IO).observeOn(MainScheduler.mainThread())
                .subscribe(new RespObserver(new BuyHistoryResponseHandler((OrderModelImpl) model, listener)));
    }

    @Override
    public boolean S() {
        onBackPressed();
        return true;
    }
}
