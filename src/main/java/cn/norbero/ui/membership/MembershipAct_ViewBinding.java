package cn.norbero.ui.membership;

import binding.ClickListener;
import binding.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MembershipAct_ViewBinding implements Unbinder {
  public MembershipAct_ViewBinding(MembershipAct target, View source) {
    target.toolbar = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    // The toolbar field is bound first. Clicking the view with id history then calls intoHistory,
    // which opens the purchase history.
    ViewBinder.findRequiredView(source, R.id.history, "method 'intoHistory'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.intoHistory();
      }
    });
  }
}
