/*
 * Comment result as EzdxResp; DynLoveCallback gives both methods empty defaults.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 评论结果
 */
public interface NavigableCallbacks {
    void onCommentResult(EzdxResp resp);

    void onError(Throwable e);
}
