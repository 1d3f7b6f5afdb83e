/*
 * Fills the four TextView fields of a BuyHistoryAdapter.ViewHolder from one inflated row. Each id
 * is looked up in source, checked, cast and then stored on the holder.
 */
package cn.norbero.ui.membership;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

public class BuyHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BuyHistoryAdapter$ViewHolder_ViewBinding(BuyHistoryAdapter.ViewHolder target,
      View source) {
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.pi_tv_name, "field 'nameTv'"), R.id.pi_tv_name, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.pi_tv_date, "field 'timeTv'"), R.id.pi_tv_date, "field 'timeTv'", TextView.class);
    target.orderTv = Utils.castView(Utils.findRequiredView(source, R.id.pi_tv_orderno, "field 'orderTv'"), R.id.pi_tv_orderno, "field 'orderTv'", TextView.class);
    target.statusTv = Utils.castView(Utils.findRequiredView(source, R.id.pi_tv_status, "field 'statusTv'"), R.id.pi_tv_status, "field 'statusTv'", TextView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references for as long as it is kept as
   * the row's tag.
   */
  @Override
  public void unbind() {
  }
}
