/*
 * Links the views of the match layout to MatchFragment's fields and sends clicks to its handlers,
 * mirroring the @BindView and @OnClick members there. The constructor must run against the
 * inflated root before any of those fields are read.
 */
package cn.norbero.ui.match;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.wenchao.cardstack.CardStack;

public class MatchFragment_ViewBinding implements Unbinder {

  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, and castView checks the
    // view's type before assigning it.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'searchClick'");
    target.toolbar = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so the toolbar
    // opens at most one search per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.searchClick();
      }
    });
    target.cardView = Utils.castView(Utils.findRequiredView(source, R.id.cardView, "field 'cardView'"), R.id.cardView, "field 'cardView'", CardStack.class);
    target.backImg = Utils.castView(Utils.findRequiredView(source, R.id.bg_view, "field 'backImg'"), R.id.bg_view, "field 'backImg'", ImageView.class);
    target.backImg2 = Utils.castView(Utils.findRequiredView(source, R.id.bg_view2, "field 'backImg2'"), R.id.bg_view2, "field 'backImg2'", ImageView.class);
    target.contentLayout = Utils.castView(Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'"), R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    target.cardBgView = Utils.castView(Utils.findRequiredView(source, R.id.card_bg, "field 'cardBgView'"), R.id.card_bg, "field 'cardBgView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onFollowBtnClicked'");
    // The follow button is both a field and a click target, so the same view is cast and then
    // given a listener.
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", ShineButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFollowBtnClicked();
      }
    });
    // nextBtn has no field in the fragment; it is looked up only to attach the showNextCard
    // listener.
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'showNextCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showNextCard();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
