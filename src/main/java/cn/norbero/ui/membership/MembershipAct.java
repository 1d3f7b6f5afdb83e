/*
 * Runs the membership purchase screen for a type of "vip" or "msg". onCreate asks an
 * OrderPresenter for that type's products and titles the toolbar, and the presenter reports back
 * through onProductsLoaded or onProductsError. A successful response is converted to a Product
 * array and passed as the "products" argument to a VipFragment or MsgFragment placed in the
 * container. A "paySuccess" notice from NoticeBus closes the screen, and the history button opens
 * the purchase-history route.
 */
package cn.norbero.ui.membership;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.Product;
import cn.norbero.bean.ProductBean;
import cn.norbero.net.response.EzdxResp;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;

import app.request.OrderPresenter;
import app.ui.handlers.NoticeActivity;

import contract.OrderView;

import util.EmptyChecks;
import util.NoticeBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 购买会员服务(VIP、私信)
 */
@Route(path = "/ezdx/MembershipAct")
public class MembershipAct extends NoticeActivity implements OrderView, NoticeBus.Listener {
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;

    /**
     * Filled from the intent extra before onCreate. Any value other than "vip" or "msg" loads
     * nothing and leaves the title empty.
     */
    public String type;

    public OrderPresenter presenter;
    /**
     * Set in onCreate and disposed in onDestroy, so onDestroy relies on onCreate having run.
     */
    private Disposable paySubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_membership);
        ButterKnife.bind(this, getWindow().getDecorView());
        addMapEntry(getClass().getSimpleName(), "onCreate");
        presenter = new OrderPresenter(this);
        // Registered for "paySuccess" so that onPayResult can close this screen after a successful
        // payment, until the screen is destroyed.
        paySubscription = NoticeBus.register(this, "paySuccess", this);

        String title = "";
        // The vip type requests its products under "svip", the msg type under "msg".
        if ("vip".equals(type)) {
            presenter.loadProductInfo("svip");
            title = "VIP会员";
        } else if ("msg".equals(type)) {
            presenter.loadProductInfo("msg");
            title = "私信服务";
        }
        setupToolbar(toolbar, true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * 拉取商品结果
     */
    @Override
    public void onProductsLoaded(EzdxResp response) {
        // Success needs code 0 and non-null data. The data is then cast to a list of ProductBean,
        // so any other element type fails at the first get.
        if (response.getCode() == 0 && response.getData() != null) {
            addMapEntry(getClass().getSimpleName(), "getProductSuccess");
            List<ProductBean> productList = (List<ProductBean>) response.getData();
            Product[] products = new Product[productList.size()];
            for (int i = 0; i < productList.size(); i++) {
                ProductBean item = productList.get(i);
                // The price becomes text by concatenation, e.g. 30 gives "30". The last argument
                // is 0 when extraCommend is empty and 1 otherwise.
                products[i] = new Product(item.getItemId(), item.getItemPrice() + "",
                        item.getItemName(), item.getExtraUnitPrice(), item.getExtratSave(),
                        EmptyChecks.isEmpty(item.getExtraCommend()) ? 0 : 1);
            }

            Fragment fragment = null;
            Bundle args = new Bundle();
            if ("vip".equals(type)) {
                fragment = new VipFragment();
                args.putParcelableArray("products", products);
                fragment.setArguments(args);
            } else if ("msg".equals(type)) {
                fragment = new MsgFragment();
                args.putParcelableArray("products", products);
                fragment.setArguments(args);
            }
            // fragment stays null when type is neither value. The fragment is added, not replaced,
            // so each successful response adds one more to the container.
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        } else {
            // The response code is appended to the label, e.g. code 2 records "getProductFail2".
            addMapEntry(getClass().getSimpleName(), "getProductFail" + response.getCode());
        }
    }

    @Override
    public void onProductsError(Throwable e) {
        addMapEntry(getClass().getSimpleName(), "getProductFail");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick
    public void intoHistory() {
        ARouter.getInstance().build("/ezdx/BuyHistory").navigation();
    }

    @Override
    public void onDestroy() {
        paySubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onPayResult(Intent intent) {
        // The screen closes only for the "paySuccess" action with a "keyValue" extra of "success".
        // Any other state leaves it open.
        if ("paySuccess".equals(intent.getAction())) {
            String state = intent.getStringExtra("keyValue");
            if ("success".equals(state)) {
                finish();
            }
        }
    }
}
