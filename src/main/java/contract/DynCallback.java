/*
 * Implementers receive either the loaded EzdxResp or the failure's Throwable.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 单条动态加载结果
 */
public interface DynCallback {
    void onSuccess(EzdxResp resp);

    void onError(Throwable e);
}
