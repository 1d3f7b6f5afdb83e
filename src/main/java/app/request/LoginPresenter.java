package app.request;

import app.callback.TimeoutConfig;

import contract.LoginActions;
import contract.LoginRepo;
import contract.LoginView;
import contract.MobileLoginListener;
import contract.WxLoginListener;

/**
 * Presenter for one login path; the constructor used picks which listener is set and the loginType
 * tag, and the other listener stays null.
 */
public class LoginPresenter implements LoginView, LoginActions {

    public MobileLoginListener mobileListener;
    public WxLoginListener wxListener;
    public LoginRepo loginModel;
    public String loginType="";

    public LoginPresenter(MobileLoginListener mobileListener) {
        this.mobileListener=mobileListener;
        loginModel = new TimeoutConfig();
        loginType="mobile";
    }

    public LoginPresenter(WxLoginListener wxListener) {
        this.wxListener=wxListener;
        loginModel = new TimeoutConfig();
        loginType="wx-token";
    }

}
