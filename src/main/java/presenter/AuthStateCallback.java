/*
 * Fills the name and ID number fields when the state reply has code 0, has data and has a
 * non-empty name. The data is cast before the code is checked, so it must be an AuthStateBean or
 * null, and stateView must be an AuthAct.
 */
package presenter;

import cn.norbero.bean.AuthStateBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.me.AuthAct;

import model.SimpleCallbacks;

import util.EmptyChecks;

/**
 * 认证状态：已提交过时填入姓名和身份证号
 */
public class AuthStateCallback implements SimpleCallbacks {
    public final AuthPresenter presenter;

    public AuthStateCallback(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        AuthStateBean bean = (AuthStateBean) resp.getData();
        if (resp.getCode() == 0 && bean != null && !EmptyChecks.isEmpty(bean.getName())) {
            AuthAct act = (AuthAct) presenter.stateView;
            act.nameEdt.setText(bean.getName());
            act.idEdit.setText(bean.getIdno());
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
