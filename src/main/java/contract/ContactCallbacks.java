/*
 * Reports a couple result as EzdxResp, or a failure as Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

public interface ContactCallbacks {
    void getCoupleSuccess(EzdxResp resp);

    void getCoupleFail(Throwable e);
}
