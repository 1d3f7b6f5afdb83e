/*
 * Follow result arrives as EzdxResp; failures arrive as a Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface FetchCallback {
    void onFollowResult(EzdxResp resp);

    void onFollowError(Throwable e);
}
