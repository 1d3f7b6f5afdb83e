/*
 * Binds views in a MyInfoAct layout to that activity's fields and wires one click handler; unbind
 * undoes all of it. The constructor looks up each view by id in source and assigns it to the
 * matching field of target. The name-authentication badge is also kept in badgeNameAuthenView so
 * its listener can be removed later. unbind works only once: it clears target first, so a second
 * call throws IllegalStateException.
 */
package cn.norbero.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import cn.norbero.R;

public class MyInfoAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private MyInfoAct target;

  /**
   * Kept separately because unbind nulls the activity's badge field but still needs the view to
   * detach its click listener.
   */
  private View badgeNameAuthenView;

  public MyInfoAct_ViewBinding(final MyInfoAct target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = ViewFinder.findViewAsType(source, R.id.myinfo_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvAvatarStatus = ViewFinder.findViewAsType(source, R.id.myinfo_tv_avatar_status_promot, "field 'mTvAvatarStatus'", TextView.class);
    target.mTvAvatarReminde = ViewFinder.findViewAsType(source, R.id.myinfo_tv_reminde_avatar, "field 'mTvAvatarReminde'", TextView.class);
    target.mPbAvatarUpload = ViewFinder.findViewAsType(source, R.id.myinfo_pb_avatar_uploading, "field 'mPbAvatarUpload'", ProgressBar.class);
    target.mBtnRight = ViewFinder.findViewAsType(source, R.id.myinfo_btn_set, "field 'mBtnRight'", Button.class);
    target.mBtnLeft = ViewFinder.findViewAsType(source, R.id.myinfo_btn_memmberrship, "field 'mBtnLeft'", Button.class);
    target.mLayout = ViewFinder.findViewAsType(source, R.id.layout_all, "field 'mLayout'", LinearLayout.class);
    target.mVisitorLayout = ViewFinder.findViewAsType(source, R.id.myinfo_ll_myvisitor, "field 'mVisitorLayout'", LinearLayout.class);
    target.avatar_bg = ViewFinder.findViewAsType(source, R.id.avatar_bg, "field 'avatar_bg'", ImageView.class);
    target.mtvTerms = ViewFinder.findViewAsType(source, R.id.myinfo_tv_myterm_promot, "field 'mtvTerms'", TextView.class);
    target.mtvDetail = ViewFinder.findViewAsType(source, R.id.myinfo_tv_userinfo_promot, "field 'mtvDetail'", TextView.class);
    // Fetched as a plain View first so the same reference can be cast into the field and also
    // receive the click listener; the description names both the field and the method it triggers.
    view = ViewFinder.findView(source, R.id.badage_iv_name_authen, "field 'badage_iv_name_authen' and method 'toNameAuthen'");
    target.badage_iv_name_authen = ViewFinder.castView(view, R.id.badage_iv_name_authen, "field 'badage_iv_name_authen'", ImageView.class);
    badgeNameAuthenView = view;
    // Clicks forward to target.toNameAuthen. The anonymous listener captures the final target
    // parameter rather than this.target, so it keeps referring to the activity until unbind
    // removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.toNameAuthen();
      }
    });
    target.realname_tv = ViewFinder.findViewAsType(source, R.id.realname_tv, "field 'realname_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and then clears target before touching any field, so a repeated call fails at once
    // instead of nulling the fields a second time.
    MyInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvAvatarStatus = null;
    target.mTvAvatarReminde = null;
    target.mPbAvatarUpload = null;
    target.mBtnRight = null;
    target.mBtnLeft = null;
    target.mLayout = null;
    target.mVisitorLayout = null;
    target.avatar_bg = null;
    target.mtvTerms = null;
    target.mtvDetail = null;
    target.badage_iv_name_authen = null;
    target.realname_tv = null;

    // Detaches the listener so the badge view stops referencing the activity through the anonymous
    // class.
    badgeNameAuthenView.setOnClickListener(null);
    badgeNameAuthenView = null;
  }
}
