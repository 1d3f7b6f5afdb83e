/*
 * Discards a network outcome. The callbacks do nothing, and the EmptyCallbackStub passed in is not
 * stored.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

public class NoOpObserverB implements RespObserver.onResult {

    public NoOpObserverB(EmptyCallbackStub doNothing) {
    }

    @Override
    public void onSuccess(EzdxResp result) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
