/*
 * Success gets the EzdxResp and error gets the thrown failure.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface ContactListener {
    void onSuccess(EzdxResp resp);

    void onError(Throwable e);
}
