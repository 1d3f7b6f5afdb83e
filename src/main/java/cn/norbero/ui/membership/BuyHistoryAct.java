/*
 * Shows the user's purchase records in a list. onCreate binds the toolbar and list, attaches an
 * empty BuyHistoryAdapter, then starts the purchase-history request through NetworkMgr. The
 * response goes to a RespObserver wrapping a ForwardingObserverH, which is built from the
 * presenter's orderRepo and a BuyHistoryListener; the presenter itself is built with a
 * BuyHistoryCallback holding this activity. The request's Disposable is kept so onDestroy can
 * cancel it.
 */
package cn.norbero.ui.membership;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;

import app.callback.ForwardingObserverH;
import app.contract.OrderContract;
import app.request.OrderPresenter;
import app.ui.handlers.NoticeActivity;

import callback.BuyHistoryCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import presenter.BuyHistoryListener;

@Route(path = "/ezdx/BuyHistory")
public class BuyHistoryAct extends NoticeActivity {
    public BuyHistoryAdapter adapter;
    private Disposable buyHistoryDisposable;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.listView)
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_buy_history);
        ButterKnife.bind(this, getWindow().getDecorView());
        setupToolbar(toolbar, true);
        // The adapter starts with no items, so the list stays empty until items are added to it.
        adapter = new BuyHistoryAdapter(this);
        listView.setAdapter(adapter);

        // 拉取购买记录
        OrderPresenter presenter = new OrderPresenter(new BuyHistoryCallback(this));
        OrderContract model = presenter.orderRepo;
        BuyHistoryListener listener = new BuyHistoryListener(presenter);
        // Network work runs on the io scheduler and results are delivered on the main thread,
        // where views may be touched. doOnSubscribe stores the Disposable before any result
        // arrives.
        NetworkMgr.getRequest().getBuyHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> buyHistoryDisposable = d)
                .subscribe(new RespObserver(new ForwardingObserverH((app.callback.OrderPresenter) model, listener)));
    }

    @Override
    protected void onDestroy() {
        if (buyHistoryDisposable != null) {
            buyHistoryDisposable.dispose();
            buyHistoryDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
