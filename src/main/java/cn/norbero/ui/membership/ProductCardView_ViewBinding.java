/*
 * Looks up the card's seven child views by id in source and assigns them to the ProductCardView
 * fields. The five typed fields are cast to FrameLayout or AppCompatTextView, while sale_badge and
 * checkmark_view are stored as plain Views. A missing id or a wrong type throws with the field's
 * name.
 */
package cn.norbero.ui.membership;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

public class ProductCardView_ViewBinding implements Unbinder {
  public ProductCardView_ViewBinding(ProductCardView target, View source) {
    target.rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.durationView = Utils.castView(Utils.findRequiredView(source, R.id.duration, "field 'durationView'"), R.id.duration, "field 'durationView'", AppCompatTextView.class);
    target.priceView = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'priceView'"), R.id.price, "field 'priceView'", AppCompatTextView.class);
    target.saleInfo1View = Utils.castView(Utils.findRequiredView(source, R.id.sale_info1, "field 'saleInfo1View'"), R.id.sale_info1, "field 'saleInfo1View'", AppCompatTextView.class);
    target.saleInfo2View = Utils.castView(Utils.findRequiredView(source, R.id.sale_info2, "field 'saleInfo2View'"), R.id.sale_info2, "field 'saleInfo2View'", AppCompatTextView.class);
    target.saleBadgeView = Utils.findRequiredView(source, R.id.sale_badge, "field 'saleBadgeView'");
    target.checkmarkView = Utils.findRequiredView(source, R.id.checkmark_view, "field 'checkmarkView'");
  }

  /**
   * unbind clears nothing, so the card keeps its references. ProductCardView binds itself as both
   * target and source, so these views live as long as the card does.
   */
  @Override
  public void unbind() {
  }
}
