package cn.norbero.ui.login;

import a1.b_2;
import a1.d_2;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.checkbox.MaterialCheckBox;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * Binds policyView and agreeCheck, then sends the four clickable ids to phoneLogin, wxLogin,
   * toServiceWeb and toPrivacyWeb. Each listener only forwards to target, so the consent check
   * stays in LoginAct.
   */
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    target.policyView = d_2.b(source, R.id.policy_container, "field 'policyView'");
    target.agreeCheck = d_2.a(d_2.b(source, R.id.agree_check, "field 'agreeCheck'"), R.id.agree_check, "field 'agreeCheck'", MaterialCheckBox.class);
    View view;
    view = d_2.b(source, R.id.phoneLoginBtn, "method 'phoneLogin'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.phoneLogin();
      }
    });
    view = d_2.b(source, R.id.weixinLoginBtn, "method 'wxLogin'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.wxLogin();
      }
    });
    view = d_2.b(source, R.id.tv_service_info, "method 'toServiceWeb'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.toServiceWeb();
      }
    });
    view = d_2.b(source, R.id.tv_privacy_info, "method 'toPrivacyWeb'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.toPrivacyWeb();
      }
    });
  }
}
