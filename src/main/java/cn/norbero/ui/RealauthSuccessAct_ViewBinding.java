/*
 * Binds RealauthSuccessAct's two TextViews by id and routes clicks on btn_back to goBack through a
 * debouncing listener. unbind nulls the fields and detaches that listener; because it clears
 * target first, a second call throws.
 */
package cn.norbero.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

public class RealauthSuccessAct_ViewBinding implements Unbinder {
  private RealauthSuccessAct target;

  /**
   * The back button has no field in the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View backButtonView;

  public RealauthSuccessAct_ViewBinding(final RealauthSuccessAct target, View source) {
    this.target = target;

    View view;
    target.realName_tv = Utils.findRequiredViewAsType(source, R.id.realName_tv, "field 'realName_tv'", TextView.class);
    target.idcard_tv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcard_tv'", TextView.class);
    // The description mentions only the method because nothing in the activity stores this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    RealauthSuccessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName_tv = null;
    target.idcard_tv = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
