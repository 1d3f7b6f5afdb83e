/*
 * Assigns the match fragment's grid, status bar view and refresh layout from its inflated view by
 * resource id. findRequiredView throws if an id is absent. The grid and refresh layout are cast to
 * their concrete types.
 */
package cn.norbero.ui.match;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Rl_MatchFragment_ViewBinding implements Unbinder {
  public Rl_MatchFragment_ViewBinding(Rl_MatchFragment target, View source) {
    target.matchGrid = Utils.castView(Utils.findRequiredView(source, R.id.matchGrid, "field 'matchGrid'"), R.id.matchGrid, "field 'matchGrid'", GridView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
