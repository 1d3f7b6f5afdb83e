/*
 * Gives both NavigableCallbacks methods empty defaults, so implementers need not override either
 * one.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 列表点赞：界面已先改好，结果不再处理
 */
public interface DynLoveCallback extends NavigableCallbacks {
    @Override
    default void onCommentResult(EzdxResp resp) {
    }

    @Override
    default void onError(Throwable e) {
    }
}
