/*
 * Looks up ContactFragment's views in source, assigns them to its fields, and connects four clicks
 * to its methods. Each findRequired call throws when its id is missing or the view has the wrong
 * type, and the description string names the field or method in the error. Each click goes through
 * ButterKnife's debouncing listener, which drops further taps until the first has been handled.
 * unbind does nothing, so the fields and listeners stay in place.
 */
package cn.norbero.ui.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;
import cn.norbero.ui.widget.FollowMeBanner;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the ContactFragment views and click methods; every id is required in contact_fragment.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'contactList'", RecyclerView.class);
    // header is kept as a plain View, with no cast.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.followMeBanner = Utils.findRequiredViewAsType(source, R.id.followMeBanner, "field 'followMeBanner'", FollowMeBanner.class);
    // backToTopBtn is both stored in a field and given a click listener.
    View view = Utils.findRequiredView(source, R.id.backToTopBtn, "field 'backToTopBtn' and method 'backToTop'");
    target.backToTopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToTop();
      }
    });
    // followBtn, closeBtn and openPush only get click listeners. They are required but not stored,
    // and the view variable is reused for each one.
    view = Utils.findRequiredView(source, R.id.followBtn, "method 'onFollowBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'closeTicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.openPush, "method 'openPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPush();
      }
    });
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
