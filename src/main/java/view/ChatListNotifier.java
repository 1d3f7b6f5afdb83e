/*
 * Implements ContactListener with an empty constructor and empty callbacks, so the context, every
 * success response and every error are dropped.
 */
package view;

import android.content.Context;

import cn.norbero.net.response.EzdxResp;

import contract.ContactListener;

/**
 * 后台同步时刷新会话列表的回调，结果不处理（列表由 badgeType 广播刷新）
 */
public class ChatListNotifier implements ContactListener {

    public ChatListNotifier(Context context) {
    }

    @Override
    public void onSuccess(EzdxResp resp) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
