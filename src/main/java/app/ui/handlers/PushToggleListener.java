/*
 * Dialog button handler shared through two static instances. Mode 0 stores "false" under
 * isAllowPush. Mode 1 only reads a constant into a local and changes no state.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import prefs.PrefCache;

import cn.norbero.ui.MainActivity;
import cn.norbero.ui.login.LoginAct;

/**
 * 弹框按钮回调：mode 0 关闭推送，mode 1 不做处理
 */
public final class PushToggleListener implements DialogInterface.OnClickListener {
    /**
     * Both instances hold no state beyond mode, so one of each can be reused by any dialog.
     */
    public static final PushToggleListener ALLOW = new PushToggleListener(0);
    public static final PushToggleListener DENY = new PushToggleListener(1);
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 1:
                int i = LoginAct.DEFAULT_VALUE;
                break;
            default:
                i = MainActivity.DEFAULT_TAB;
                PrefCache.instance.put("isAllowPush", "false");
                break;
        }
    }

    public PushToggleListener(int mode) {
        this.mode = mode;
    }
}
