/*
 * Hands out RxJava's computation and io schedulers and the Android main-thread scheduler from one
 * lazily created instance.
 */
package cn.norbero.net.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements BaseSchedulerProvider {
    private static SchedulerProvider INSTANCE;

    private SchedulerProvider() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static SchedulerProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SchedulerProvider();
        }

        return INSTANCE;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // A stream composed with this does its upstream work on io and delivers each item on the
        // main thread.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
