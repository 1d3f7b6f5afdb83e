/*
 * Product list loaded as EzdxResp, or the error that stopped it.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 商品列表加载结果
 */
public interface OrderView {
    void onProductsLoaded(EzdxResp response);

    void onProductsError(Throwable e);
}
