/*
 * Implements LoveMeView with an empty constructor and empty callbacks, so the context, every
 * received id response and every error are dropped.
 */
package view;

import android.content.Context;

import cn.norbero.net.response.EzdxResp;

import contract.LoveMeView;

/**
 * 后台同步时刷新喜欢我的人的回调，结果不处理（列表由 badgeType 广播刷新）
 */
public class LoveMeNotifier implements LoveMeView {

    public LoveMeNotifier(Context context) {
    }

    @Override
    public void onLoveMeIdsReceived(EzdxResp resp) {
    }

    @Override
    public void onLoadError(Throwable e) {
    }
}
