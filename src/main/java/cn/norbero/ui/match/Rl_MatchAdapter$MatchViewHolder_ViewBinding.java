/*
 * Wires a match-list row holder to its inflated row. The constructor looks up five child views by
 * resource id and assigns them to the holder's public fields, casting four of them to ImageView or
 * TextView.
 */
package cn.norbero.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

public class Rl_MatchAdapter$MatchViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup uses findRequiredView, which throws if the row layout lacks one of these ids.
   * unbind releases nothing.
   */
  public Rl_MatchAdapter$MatchViewHolder_ViewBinding(Rl_MatchAdapter.MatchViewHolder target,
      View source) {
    target.avatar = Utils.castView(Utils.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'", ImageView.class);
    target.vipBadge = Utils.findRequiredView(source, R.id.vip_badge, "field 'vipBadge'");
    target.followBtn = Utils.castView(Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn'"), R.id.follow_btn, "field 'followBtn'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.location = Utils.castView(Utils.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
