/*
 * Connects RealauthName to its layout. Four views are found by id and cast into the activity's
 * fields, and five views get click listeners that call closePage, realName, detainqustion,
 * selectoneLayout and selecttwoLayout. Each clickable view is kept in its own field so unbind can
 * remove its listener after the activity's fields are nulled. ButterKnife's
 * DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not start
 * payment twice. unbind works only once; a second call throws IllegalStateException.
 */
package cn.norbero.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

public class RealauthName_ViewBinding implements Unbinder {
  private RealauthName target;

  /**
   * Each of these view references exists only so unbind can detach the matching listener.
   */
  private View closeTextView;

  private View realnameBtnView;

  private View detainqustionView;

  private View selectoneLayoutView;

  private View selecttwoLayoutView;

  public RealauthName_ViewBinding(final RealauthName target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is missing from the layout, so every id used
    // here must exist in act_realauth_name.
    view = Utils.findRequiredView(source, R.id.close_text, "field 'close_text' and method 'closePage'");
    target.close_text = Utils.castView(view, R.id.close_text, "field 'close_text'", TextView.class);
    closeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePage();
      }
    });
    // The two count TextViews are bound before initViews runs, where they are handed to the
    // AuthzLoader.
    target.man_text_num = Utils.findRequiredViewAsType(source, R.id.man_text_num, "field 'man_text_num'", TextView.class);
    target.woman_text_num = Utils.findRequiredViewAsType(source, R.id.woman_text_num, "field 'woman_text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.realname_btn, "field 'realname_btn' and method 'realName'");
    target.realname_btn = Utils.castView(view, R.id.realname_btn, "field 'realname_btn'", Button.class);
    realnameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.realName();
      }
    });
    // detainqustion and the two select layouts have no activity field; they are looked up only to
    // attach click listeners.
    view = Utils.findRequiredView(source, R.id.detainqustion, "method 'detainqustion'");
    detainqustionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detainqustion();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectoneLayout, "method 'selectoneLayout'");
    selectoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectoneLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.selecttwoLayout, "method 'selecttwoLayout'");
    selecttwoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecttwoLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as released, so any later unbind call fails
    // immediately.
    RealauthName target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_text = null;
    target.man_text_num = null;
    target.woman_text_num = null;
    target.realname_btn = null;

    // Listeners are removed after the fields are nulled, so the views no longer hold the activity
    // through the anonymous classes.
    closeTextView.setOnClickListener(null);
    closeTextView = null;
    realnameBtnView.setOnClickListener(null);
    realnameBtnView = null;
    detainqustionView.setOnClickListener(null);
    detainqustionView = null;
    selectoneLayoutView.setOnClickListener(null);
    selectoneLayoutView = null;
    selecttwoLayoutView.setOnClickListener(null);
    selecttwoLayoutView = null;
  }
}
