/*
 * Caches gift information from a successful reply: with code 0 and non-null data, the GiftInfo is
 * stored in PrefCache under giftInfo. The delegate must be a GiftRepoDelegate, and errors are
 * ignored.
 */
package app.callback;

import app.contract.GiftInfoCallback;
import prefs.PrefCache;
import app.request.GiftRepoDelegate;
import cn.norbero.bean.GiftInfo;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import java.util.Objects;

public class GiftInfoObserver implements RespObserver.onResult {
    public final GiftInfoCallback callback;

    public GiftInfoObserver(SessionPresenter host, GiftInfoCallback delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp resp) {
        Objects.requireNonNull((GiftRepoDelegate) this.callback);
        // A code-0 reply with null data writes nothing, so whatever giftInfo was cached before
        // stays in place.
        if (resp.getCode() == 0 && resp.getData() != null) {
            GiftInfo data = (GiftInfo) resp.getData();
            PrefCache.INSTANCE.put("giftInfo", data);
        }
    }

    public void onError(Throwable e) {
    }
}
