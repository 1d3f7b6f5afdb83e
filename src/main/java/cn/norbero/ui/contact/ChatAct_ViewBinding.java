/*
 * Connects ChatAct's annotated fields to views in the source hierarchy and wires the VIP button to
 * vipBtnClick. Each required lookup throws if the id is absent, and typed fields are cast-checked
 * against their expected class, so a layout missing any of these ids fails while binding rather
 * than later.
 */
package cn.norbero.ui.contact;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;
import cn.norbero.ui.widget.ChatInputView;

import com.google.android.material.appbar.MaterialToolbar;

public class ChatAct_ViewBinding implements Unbinder {
  public ChatAct_ViewBinding(
      ChatAct target,
      View source
  ) {
    target.toolbar = Utils.castView(
        Utils.findRequiredView(
            source,
            R.id.toolbar,
            "field 'toolbar'"
        ),
        R.id.toolbar,
        "field 'toolbar'",
        MaterialToolbar.class
    );
    target.listView = Utils.castView(
        Utils.findRequiredView(
            source,
            R.id.listView,
            "field 'listView'"
        ),
        R.id.listView,
        "field 'listView'",
        ListView.class
    );
    target.inputView = Utils.castView(
        Utils.findRequiredView(
            source,
            R.id.inputView,
            "field 'inputView'"
        ),
        R.id.inputView,
        "field 'inputView'",
        ChatInputView.class
    );
    // lockPanel is declared as a plain View, so it needs no cast check.
    target.lockPanel = Utils.findRequiredView(
        source,
        R.id.lock_panel,
        "field 'lockPanel'"
    );
    target.contentLayout = Utils.castView(
        Utils.findRequiredView(
            source,
            R.id.contentLayout,
            "field 'contentLayout'"
        ),
        R.id.contentLayout,
        "field 'contentLayout'",
        FrameLayout.class
    );

    View view = Utils.findRequiredView(
        source,
        R.id.vipBtn,
        "method 'vipBtnClick'"
    );
    // DebouncingOnClickListener drops clicks arriving too soon after a previous one, so
    // vipBtnClick is not triggered twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBtnClick();
      }
    });
  }

  /**
   * Nothing is cleared here, so the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
