/*
 * Wires PhoneLoginAct's views when ButterKnife.bind runs: the toolbar, member_tv and the two input
 * layouts are looked up and cast, each edit text also gets a TextWatcher, and the two buttons get
 * click listeners. Only onTextChanged forwards to the activity; the before and after callbacks do
 * nothing. A missing id makes findRequiredView throw with the quoted field or method name.
 */
package cn.norbero.ui.login;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PhoneLoginAct_ViewBinding implements Unbinder {
  public PhoneLoginAct_ViewBinding(final PhoneLoginAct target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.member_tv = Utils.castView(Utils.findRequiredView(source, R.id.member_tv, "field 'member_tv'"), R.id.member_tv, "field 'member_tv'", TextView.class);
    target.phoneInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.phone_input_layout, "field 'phoneInputLayout'"), R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    View view;
    // The same view is both the phoneEdit field and the source of text changes, so it is looked up
    // once and its description names both.
    view = Utils.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit' and method 'onPhoneInputChange'");
    target.phoneEdit = Utils.castView(view, R.id.phoneEdit, "field 'phoneEdit'", TextInputEditText.class);
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        // This fires on every edit, including a programmatic setText, so onPhoneInputChange reruns
        // the button enable checks each time.
        target.onPhoneInputChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    });
    target.codeInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.code_input_layout, "field 'codeInputLayout'"), R.id.code_input_layout, "field 'codeInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.codeEdit, "field 'codeEdit' and method 'onCodeInputChange'");
    target.codeEdit = Utils.castView(view, R.id.codeEdit, "field 'codeEdit'", TextInputEditText.class);
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        // Each change to codeEdit clears its error and recomputes the login button state.
        target.onCodeInputChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    });
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn' and method 'getCodeNum'");
    target.getCodeBtn = Utils.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'", Button.class);
    // The debounced click goes to getCodeNum, which still validates the phone itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'doLogin'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    // loginBtn is bound as a field, enabled or disabled by updateLoginButtonState, and its clicks
    // go to doLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
