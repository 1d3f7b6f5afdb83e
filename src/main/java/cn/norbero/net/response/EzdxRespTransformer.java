/*
 * Turns a stream of EzdxResp envelopes into a stream of their payloads, for use with
 * compose(handleResult()). Upstream errors are first converted by CustomException.handleException.
 * Each envelope then passes through ResponseFunction, which emits its data for code 200 and fails
 * with an ApiException carrying the code and message otherwise.
 */
package cn.norbero.net.response;

import cn.norbero.net.Exception.ApiException;
import cn.norbero.net.Exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.functions.Function;

public class EzdxRespTransformer {
    public static <T> ObservableTransformer<EzdxResp<T>, T> handleResult() {
        // Error mapping comes before flatMap, so an ApiException raised for a non-200 code reaches
        // the subscriber as is rather than through handleException.
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction())
                .flatMap(new ResponseFunction<>());
    }

    public static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends EzdxResp<T>>> {
        private ErrorResumeFunction() {
        }

        @Override
        public ObservableSource<? extends EzdxResp<T>> apply(Throwable throwable) throws Exception {
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    public static class ResponseFunction<T> implements Function<EzdxResp<T>, ObservableSource<T>> {
        private ResponseFunction() {
        }

        @Override
        public ObservableSource<T> apply(EzdxResp<T> resp) throws Exception {
            int code = resp.getCode();
            String message = resp.getMsg();

            if (code == 200) {
                // Data must be non-null here, as RxJava 2's just rejects null.
                return Observable.just(resp.getData());
            } else {
                return Observable.error(new ApiException(code, message));
            }
        }
    }

}
