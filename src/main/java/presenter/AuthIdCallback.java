/*
 * Handles the reply to submitting identity details: code 0 closes the screen, and any other code
 * shows the server's message as a toast. Errors are ignored. presenter.idView must be an AuthAct.
 */
package presenter;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.me.AuthAct;

import model.SimpleCallbacks;

import util.ToastUtil;

/**
 * 提交认证的结果：成功后关闭页面，失败时显示服务器消息
 */
public class AuthIdCallback implements SimpleCallbacks {
    public final AuthPresenter presenter;

    public AuthIdCallback(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        AuthAct act = (AuthAct) presenter.idView;
        if (resp.getCode() == 0) {
            act.finish();
        } else {
            ToastUtil.show(act, resp.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
