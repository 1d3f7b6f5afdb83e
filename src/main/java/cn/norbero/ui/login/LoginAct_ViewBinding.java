/*
 * Wires LoginAct's views when ButterKnife.bind runs: it fills policyView and agreeCheck, then
 * gives each of the four tappable views a click listener that calls the matching method. If the
 * layout lacks an id, findRequiredView throws and names the field or method in the quoted text.
 */
package cn.norbero.ui.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.checkbox.MaterialCheckBox;

public class LoginAct_ViewBinding implements Unbinder {
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    // policyView is kept as a plain View, so no cast is needed; agreeCheck is cast to
    // MaterialCheckBox.
    target.policyView = Utils.findRequiredView(source, R.id.policy_container, "field 'policyView'");
    target.agreeCheck = Utils.castView(Utils.findRequiredView(source, R.id.agree_check, "field 'agreeCheck'"), R.id.agree_check, "field 'agreeCheck'", MaterialCheckBox.class);
    // One local is reused for each clickable view, because only the listener setup needs it.
    View view;
    view = Utils.findRequiredView(source, R.id.phoneLoginBtn, "method 'phoneLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinLoginBtn, "method 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_info, "method 'toServiceWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toServiceWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_info, "method 'toPrivacyWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacyWeb();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
