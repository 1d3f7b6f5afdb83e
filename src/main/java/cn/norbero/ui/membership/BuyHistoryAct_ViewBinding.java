/*
 * Looks up listView and toolbar by id in the given root view, casts each to its field type and
 * assigns it to the activity. A missing id or a wrong type makes ButterKnife throw, naming the
 * field.
 */
package cn.norbero.ui.membership;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class BuyHistoryAct_ViewBinding implements Unbinder {
  public BuyHistoryAct_ViewBinding(BuyHistoryAct target, View source) {
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'", ListView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
  }
}
