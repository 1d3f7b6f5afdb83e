/*
 * Requests product info and order cancellation. Both calls run on the io scheduler, return on the
 * main thread and wrap the result with orderRepo cast to app.callback.OrderPresenter. That class
 * needs its full name here because it shares this class's simple name.
 */
package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import app.callback.CancelOrderObserver;
import app.callback.OuterRefObserver;
import app.contract.OrderContract;

import contract.OrderListener;
import contract.OrderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class OrderPresenter {

    /**
     * Only the OrderListener constructor sets this, and neither request method reads it.
     */
    public OrderListener orderListener;
    public OrderView orderCallback;
    public OrderContract orderRepo = new app.callback.OrderPresenter();

    public OrderPresenter(OrderView callback) {
        this.orderCallback = callback;
    }

    public OrderPresenter(OrderListener listener) {
        this.orderListener = listener;
    }

    public OrderPresenter() {
    }


    public void loadProductInfo(String buyType) {
        // OrderForwarder relays the result to orderCallback, so this method needs a presenter
        // built with the OrderView constructor.
        OrderForwarder callbacks = new OrderForwarder(this);
        // Both requests cast orderRepo to app.callback.OrderPresenter, so it must not be replaced
        // with another OrderContract implementation.
        app.callback.OrderPresenter model = (app.callback.OrderPresenter) orderRepo;
        Objects.requireNonNull(model);
        NetworkMgr.getRequest().getProductInfo(buyType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new OuterRefObserver(model, callbacks)));
    }

    public void cancelOrder2(String orderId) {
        // The anonymous listener adds no overrides, so CancelOrderObserver handles the reply with
        // the interface's own methods.
        CancelRepoDelegate.CancelListener callbacks = new CancelRepoDelegate.CancelListener() {};
        app.callback.OrderPresenter model = (app.callback.OrderPresenter) orderRepo;
        Objects.requireNonNull(model);
        NetworkMgr.getRequest().cancelOrder(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new CancelOrderObserver(model, callbacks)));
    }


}
