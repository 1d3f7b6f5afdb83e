/*
 * Accepts a network outcome and drops it. Both callbacks are empty and the constructor argument is
 * ignored.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

public class NoOpObserver implements RespObserver.onResult {
    public NoOpObserver(MultiCallbackHost ref) {
    }

    @Override
    public void onSuccess(EzdxResp result) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
