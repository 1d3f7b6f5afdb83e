/*
 * Binds the feedback screen's toolbar and text field by id and routes taps on the send button to
 * sendFeed.
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class HotlineAct_ViewBinding implements Unbinder {
  public HotlineAct_ViewBinding(final HotlineAct target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.editText = Utils.castView(Utils.findRequiredView(source, R.id.fb_ed_feedback, "field 'editText'"), R.id.fb_ed_feedback, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'sendFeed'");
    // DebouncingOnClickListener ignores further taps until the main thread has run its re-enable
    // post. Rapid double taps therefore call sendFeed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendFeed();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
