package presenter;

import app.callback.MultiCallbackHost;

import contract.AuthIdView;
import contract.AuthStateView;

/**
 * 实名认证：查询认证状态、提交身份信息
 */
public class AuthPresenter {
    public MultiCallbackHost authStateModel = new MultiCallbackHost();
    public MultiCallbackHost authIdModel = new MultiCallbackHost();
    public AuthStateView stateView;
    public AuthIdView idView;

    public AuthPresenter(AuthStateView stateView, AuthIdView idView) {
        this.stateView = stateView;
        this.idView = idView;
    }
}
