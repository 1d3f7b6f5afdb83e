/*
 * Wires MomentsAct's views when ButterKnife.bind runs: it looks up the toolbar and RecyclerView by
 * id, casts them into the activity's fields and routes post_btn clicks to postBtnClick. A missing
 * id makes findRequiredView throw with the quoted description.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MomentsAct_ViewBinding implements Unbinder {
  public MomentsAct_ViewBinding(final MomentsAct target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.post_btn, "method 'postBtnClick'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before postBtnClick runs its
    // own ClickGuard check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
