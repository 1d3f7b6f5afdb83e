/*
 * send passes the uid and the flag to setBlack. Results go to callback.onResult and failures to
 * onFail, so the callback must also be a FailCallback or the cast in send throws.
 */
package app.request;

import cn.norbero.net.NetworkMgr;

import contracts.FailCallback;
import contracts.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 拉黑 / 取消拉黑
 */
public class RequestSender {
    public final ResultCallback callback;

    public RequestSender(ResultCallback callback) {
        this.callback = callback;
    }

    public void send(int uid, boolean black) {
        NetworkMgr.getRequest().setBlack(uid, black).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, ((FailCallback) callback)::onFail);
    }
}
