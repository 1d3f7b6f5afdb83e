/*
 * Declares the schedulers for computation, I/O and UI work and a transformer that applies them to
 * a stream.
 */
package cn.norbero.net.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
