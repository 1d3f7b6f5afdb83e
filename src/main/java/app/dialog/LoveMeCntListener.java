/*
 * Shows LoveMeCntDialog only when the code is 0 and the data is a Number above zero. The activity
 * must also not be finishing, so no dialog opens over a closing window. A failure shows nothing.
 */
package app.dialog;

import app.ui.handlers.NoticeActivity;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

/**
 * 喜欢我的人数：不为 0 时弹框提示
 */
public class LoveMeCntListener implements RespObserver.onResult {
    public final NoticeActivity activity;

    public LoveMeCntListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        if (resp.getCode() == 0 && resp.getData() instanceof Number && ((Number) resp.getData()).intValue() > 0 && !activity.isFinishing()) {
            LoveMeCntDialog.show(activity, ((Number) resp.getData()).intValue());
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
