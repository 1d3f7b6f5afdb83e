/*
 * Fills the eight view fields of a CardsAdapter.ViewHolder by looking each id up under the card's
 * root view; ViewHolder's constructor triggers this through ButterKnife.bind. Every lookup goes
 * through findRequiredView, so a card layout missing any of these ids fails when binding instead
 * of later. castView checks each view against its field's type.
 */
package cn.norbero.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

public class CardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CardsAdapter$ViewHolder_ViewBinding(CardsAdapter.ViewHolder target, View source) {
    target.cardLayout = Utils.castView(Utils.findRequiredView(source, R.id.card_layout, "field 'cardLayout'"),R.id.card_layout, "field 'cardLayout'", ConstraintLayout.class);
    target.bigPhoto = Utils.castView(Utils.findRequiredView(source, R.id.bigPhoto, "field 'bigPhoto'"),R.id.bigPhoto, "field 'bigPhoto'", ImageView.class);
    target.nameView = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'nameView'"),R.id.name, "field 'nameView'", AppCompatTextView.class);
    target.ageView = Utils.castView(Utils.findRequiredView(source, R.id.age_label, "field 'ageView'"),R.id.age_label, "field 'ageView'", AppCompatTextView.class);
    target.cityView = Utils.castView(Utils.findRequiredView(source, R.id.city, "field 'cityView'"),R.id.city, "field 'cityView'", AppCompatTextView.class);
    // vipBadge is only shown or hidden, so it stays a plain View with no cast.
    target.vipBadge = Utils.findRequiredView(source, R.id.vip_badge, "field 'vipBadge'");
    target.viewFlipper = Utils.castView(Utils.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'"),R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.matchBaseInfo = Utils.castView(Utils.findRequiredView(source, R.id.matchBaseInfo, "field 'matchBaseInfo'"),R.id.matchBaseInfo, "field 'matchBaseInfo'", LinearLayout.class);
  }

  /**
   * Empty, so the holder keeps its view references while its card view is reused.
   */
  @Override
  public void unbind() {
  }
}
