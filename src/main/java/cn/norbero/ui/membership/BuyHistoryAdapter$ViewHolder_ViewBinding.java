package cn.norbero.ui.membership;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.norbero.R;

public class BuyHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Maps each holder field to a row view by id. The date id fills timeTv and the orderno id fills
   * orderTv, so field and id names differ.
   */
  public BuyHistoryAdapter$ViewHolder_ViewBinding(BuyHistoryAdapter.ViewHolder target,
      View source) {
    target.nameTv = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.pi_tv_name, "field 'nameTv'"), R.id.pi_tv_name, "field 'nameTv'", TextView.class);
    target.timeTv = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.pi_tv_date, "field 'timeTv'"), R.id.pi_tv_date, "field 'timeTv'", TextView.class);
    target.orderTv = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.pi_tv_orderno, "field 'orderTv'"), R.id.pi_tv_orderno, "field 'orderTv'", TextView.class);
    target.statusTv = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.pi_tv_status, "field 'statusTv'"), R.id.pi_tv_status, "field 'statusTv'", TextView.class);
  }
}
