/*
 * Connects the profile fragment to its inflated view. Twelve views are looked up by id and stored
 * on its fields: six cast to SettingItem, three to ImageView or TextView, and three kept as plain
 * View. Two more views get click listeners that call toCompany and addPhoto.
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

public class MeFragment_ViewBinding implements Unbinder {
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    // findRequiredView throws when an id is missing from the layout. A layout lacking any of these
    // views therefore fails during binding instead of leaving a null field.
    target.infoItem = Utils.findRequiredView(source, R.id.infoItem, "field 'infoItem'");
    target.momentsItem = Utils.castView(Utils.findRequiredView(source, R.id.moments, "field 'momentsItem'"), R.id.moments, "field 'momentsItem'", SettingItem.class);
    target.vipItem = Utils.castView(Utils.findRequiredView(source, R.id.vip_item, "field 'vipItem'"), R.id.vip_item, "field 'vipItem'", SettingItem.class);
    target.goldItem = Utils.castView(Utils.findRequiredView(source, R.id.gold_item, "field 'goldItem'"), R.id.gold_item, "field 'goldItem'", SettingItem.class);
    target.giftItem = Utils.castView(Utils.findRequiredView(source, R.id.gift_item, "field 'giftItem'"), R.id.gift_item, "field 'giftItem'", SettingItem.class);
    target.settingItem = Utils.castView(Utils.findRequiredView(source, R.id.setting_item, "field 'settingItem'"), R.id.setting_item, "field 'settingItem'", SettingItem.class);
    target.hotlineItem = Utils.castView(Utils.findRequiredView(source, R.id.hotline_item, "field 'hotlineItem'"), R.id.hotline_item, "field 'hotlineItem'", SettingItem.class);
    target.avatarImg = Utils.castView(Utils.findRequiredView(source, R.id.avatar, "field 'avatarImg'"), R.id.avatar, "field 'avatarImg'", ImageView.class);
    target.vipBadge = Utils.findRequiredView(source, R.id.vip_badge, "field 'vipBadge'");
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'nameTv'"), R.id.name, "field 'nameTv'", TextView.class);
    target.uidTv = Utils.castView(Utils.findRequiredView(source, R.id.uid, "field 'uidTv'"), R.id.uid, "field 'uidTv'", TextView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    View view;
    // The same local variable is reused for each click target; each listener is set before the
    // variable is reassigned.
    view = Utils.findRequiredView(source, R.id.companyLayout, "method 'toCompany'");
    // Debouncing ignores taps until the main thread runs the post that re-enables clicks.
    // toCompany and addPhoto also apply their own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_btn, "method 'addPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto();
      }
    });
  }

  /**
   * Nothing is released; the fields and listeners stay on the fragment.
   */
  @Override
  public void unbind() {
  }
}
