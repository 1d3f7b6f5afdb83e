/*
 * Looks up the toolbar by id in the given view, throwing if it is missing, then casts it to
 * MaterialToolbar and stores it on the activity. unbind releases nothing.
 */
package cn.norbero.ui.me;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class CompanyInfoAct_ViewBinding implements Unbinder {
  public CompanyInfoAct_ViewBinding(CompanyInfoAct target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
  }
}
