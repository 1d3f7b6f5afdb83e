/*
 * Adds like success and error callbacks to the empty CommentCallbacks.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 点赞结果
 */
public interface DynaActionView extends CommentCallbacks {
    void onLikeResult(EzdxResp resp);

    void onLikeError(Throwable e);
}
