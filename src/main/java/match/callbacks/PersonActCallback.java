/*
 * Shows toasts on the person screen for report and block outcomes: onResponse announces a
 * successful report, onResult a successful block, and onFail a failed block after printing the
 * stack trace.
 */
package match.callbacks;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.match.PersonAct;

import contracts.FailCallback;
import contracts.ResultCallback;

import java.util.Objects;

import listeners.ResponseCallback;

import util.ToastUtil;

public final class PersonActCallback implements ResponseCallback, ResultCallback, FailCallback {

    private final PersonAct activity;

    /**
     * The type argument is ignored, and one instance can be passed in any of its three callback
     * roles.
     */
    public PersonActCallback(PersonAct activity, int type) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(EzdxResp resp) {
        PersonAct activity = this.activity;
        Objects.requireNonNull(activity);
        ToastUtil.show(activity, "举报成功");
    }

    @Override
    public void onResult(EzdxResp resp) {
        PersonAct activity = this.activity;
        Objects.requireNonNull(activity);
        ToastUtil.show(activity, "拉黑成功");
    }

    @Override
    public void onFail(Throwable e) {
        e.printStackTrace();
        ToastUtil.show(activity, "拉黑失败");
    }

}
