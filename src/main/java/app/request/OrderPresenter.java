package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import app.callback.CancelOrderObserver;
import callback.OrderModel;
import app.callback.OuterRefObserver;

import contract.CancelOrderCallbacks;
import contract.OrderCallback;
import contract.OrderListener;
import contract.OrderRepo;
import contract.ProductInfoCallbacks;

import java.util.Objects;

/**
 * orderListener and orderCallback are each set by only one constructor; the no-argument
 * constructor leaves both null.
 */
public class OrderPresenter {

    public OrderListener orderListener;
    public OrderCallback orderCallback;
    public OrderRepo orderRepo = new OrderModel();

    public OrderPresenter(OrderCallback callback) {
        this.orderCallback = callback;
    }

    public OrderPresenter(OrderListener listener) {
        this.orderListener = listener;
    }

    public OrderPresenter() {
    }


    public void loadProductInfo(String buyType) {
        ProductInfoCallbacks callbacks = new ProductInfoCallbacks() {};
        // Both requests cast orderRepo to OrderModel, so it must not be replaced with another
        // OrderRepo implementation.
        OrderModel model = (OrderModel) orderRepo;
        Objects.requireNonNull(model);
        NetworkMgr.getRequest().getProductInfo(buyType).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new OuterRefObserver(model, callbacks)));
    }

    /**
     * Sends the cancel for orderId and passes the response to CancelOrderObserver.
     */
    public void cancelOrder2(String orderId) {
        CancelOrderCallbacks callbacks = new CancelOrderCallbacks() {};
        OrderModel model = (OrderModel) orderRepo;
        Objects.requireNonNull(model);
        NetworkMgr.getRequest().cancelOrder(orderId).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new CancelOrderObserver(model, callbacks)));
    }


}
