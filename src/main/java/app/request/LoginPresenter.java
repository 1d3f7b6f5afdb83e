/*
 * Holds one login listener and a TimeoutConfig model. loginType records which constructor built
 * it: mobile for a LoginView, wx-token for a WxLoginListener. The other listener field stays null.
 */
package app.request;

import app.callback.TimeoutConfig;

import contract.LoginActions;
import contract.LoginView;
import contract.WxLoginListener;

import model.TimeoutSource;

public class LoginPresenter implements LoginView, LoginActions {

    public LoginView view;
    public WxLoginListener wxView;
    public TimeoutSource model;
    public String loginType="";

    public LoginPresenter(LoginView mobileListener) {
        this.view=mobileListener;
        model = new TimeoutConfig();
        loginType="mobile";
    }

    public LoginPresenter(WxLoginListener wxListener) {
        this.wxView=wxListener;
        model = new TimeoutConfig();
        loginType="wx-token";
    }

}
