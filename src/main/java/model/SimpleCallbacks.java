/*
 * Callback pair: onSuccess receives the response, onError the failure.
 */
package model;

import cn.norbero.net.response.EzdxResp;

public interface SimpleCallbacks {
    void onSuccess(EzdxResp resp);

    void onError(Throwable e);
}
