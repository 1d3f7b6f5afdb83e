package contract;

import cn.norbero.net.response.RespObserver;

/**
 * 购买记录加载结果
 */
public interface OrderListener extends RespObserver.onResult {
}
