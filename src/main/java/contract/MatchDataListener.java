/*
 * One success callback with EzdxResp and one error with Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface MatchDataListener {
    void onResult(EzdxResp resp);

    void onError(Throwable e);
}
