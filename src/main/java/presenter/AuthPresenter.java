/*
 * Holds the two models and the two views of the real-name screen. AuthStateCallback and
 * AuthIdCallback read the views through these public fields.
 */
package presenter;

import app.callback.MultiCallbackHost;

import contract.AuthIdView;
import contract.AuthStateView;

import model.UserModel;

/**
 * 实名认证：查询认证状态、提交身份信息
 */
public class AuthPresenter {
    /**
     * Each model is a MultiCallbackHost, so one serves the state query and the other serves the
     * submission.
     */
    public UserModel authStateModel = new MultiCallbackHost();
    public UserModel authIdModel = new MultiCallbackHost();
    public AuthStateView stateView;
    public AuthIdView idView;

    public AuthPresenter(AuthStateView stateView, AuthIdView idView) {
        this.stateView = stateView;
        this.idView = idView;
    }
}
