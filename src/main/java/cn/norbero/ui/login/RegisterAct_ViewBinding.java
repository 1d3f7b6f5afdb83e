/*
 * Fills RegisterAct's toolbar, scroll view and message column by looking each id up under the
 * given root view. findRequiredView fails when an id is missing and castView checks each view's
 * type. unbind does nothing, so the fields keep their views after unbinding.
 */
package cn.norbero.ui.login;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class RegisterAct_ViewBinding implements Unbinder {
  public RegisterAct_ViewBinding(RegisterAct target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"),R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.contentLayout = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'contentLayout'"),R.id.content, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
