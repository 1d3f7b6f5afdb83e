/*
 * Adapts an onResult pair to an RxJava Observer: each emitted EzdxResp goes to onSuccess and a
 * terminal error goes to onError. Subscription and completion are ignored, so the stream cannot be
 * disposed through this observer.
 */
package cn.norbero.net.response;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class RespObserver implements Observer<EzdxResp> {
    private onResult result=null;

    public RespObserver(onResult result){
        this.result=result;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(EzdxResp ezdxResp) {
        result.onSuccess(ezdxResp);
    }

    @Override
    public void onError(Throwable e) {
        result.onError(e);
    }

    @Override
    public void onComplete() {

    }


    public interface onResult{
        void onSuccess(EzdxResp resp);

        void onError(Throwable e);
    }
}
