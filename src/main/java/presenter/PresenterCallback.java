/*
 * When saving the partner requirements returns code 0, refreshes the cached user profile through
 * the application and closes MyTargetAct. Other codes and errors change nothing on screen.
 */
package presenter;

import app.request.LoveMePresenter;

import cn.norbero.BaseApplication;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.me.MyTargetAct;

import model.SimpleCallbacks;

/**
 * 保存择偶要求的结果：成功后刷新资料并关闭页面
 */
public class PresenterCallback implements SimpleCallbacks {
    public final LoveMePresenter presenter;

    public PresenterCallback(LoveMePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        MyTargetAct act = (MyTargetAct) presenter.targetView;
        if (resp.getCode() == 0) {
            ((BaseApplication) act.getApplicationContext()).refreshUserInfo();
            act.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
