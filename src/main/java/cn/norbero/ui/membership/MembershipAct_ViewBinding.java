/*
 * Binds the toolbar field by id and makes the view with id history call intoHistory when clicked.
 * DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid taps
 * do not stack up navigations.
 */
package cn.norbero.ui.membership;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MembershipAct_ViewBinding implements Unbinder {
  public MembershipAct_ViewBinding(MembershipAct target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    Utils.findRequiredView(source, R.id.history, "method 'intoHistory'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.intoHistory();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
