/*
 * Connects the activity's view fields and click methods to the inflated layout, in the form
 * ButterKnife generates for @BindView and @OnClick. The constructor looks up each required view by
 * id, casts it where a type is needed, and attaches debouncing listeners that forward to the
 * activity's methods. The clickable views are kept so unbind can clear the activity's fields,
 * remove every listener and drop the references.
 */
package cn.norbero.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.norbero.R;

public class RealauthTakePhotoAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private RealauthTakePhotoAct target;

  /**
   * These clickable views are held only so unbind can remove their listeners.
   */
  private View upinfoBtnView;

  private View takeCardPhotoView;

  private View takePhotoView;

  private View waitRealView;

  private View goBackView;

  public RealauthTakePhotoAct_ViewBinding(final RealauthTakePhotoAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or has the wrong type, and the
    // quoted text names the field in that message.
    target.photo_img = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photo_img'", ImageView.class);
    target.realnamecard = Utils.findRequiredViewAsType(source, R.id.realnamecard, "field 'realnamecard'", ImageView.class);
    target.start_tv_one = Utils.findRequiredViewAsType(source, R.id.start_tv_one, "field 'start_tv_one'", TextView.class);
    target.start_tv_two = Utils.findRequiredViewAsType(source, R.id.start_tv_two, "field 'start_tv_two'", TextView.class);
    target.start_tv_three = Utils.findRequiredViewAsType(source, R.id.start_tv_three, "field 'start_tv_three'", TextView.class);
    target.line_two = Utils.findRequiredView(source, R.id.line_two, "field 'line_two'");
    target.line_three = Utils.findRequiredView(source, R.id.line_three, "field 'line_three'");
    target.line_four = Utils.findRequiredView(source, R.id.line_four, "field 'line_four'");
    target.zpphoto_img = Utils.findRequiredViewAsType(source, R.id.zpphoto_img, "field 'zpphoto_img'", ImageView.class);
    // upinfo_btn is both a field and a click source, so it is found once as a View and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.upinfo_btn, "field 'upinfo_btn' and method 'upinfoToServer'");
    target.upinfo_btn = Utils.castView(view, R.id.upinfo_btn, "field 'upinfo_btn'", Button.class);
    upinfoBtnView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // double tap calls upinfoToServer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTo) {
        target.upinfoToServer();
      }
    });
    target.realauthtitle_tv = Utils.findRequiredViewAsType(source, R.id.realauthtitle_tv, "field 'realauthtitle_tv'", TextView.class);
    target.checkname_tv = Utils.findRequiredViewAsType(source, R.id.checkname_tv, "field 'checkname_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.takephotocard_img, "method 'takeCardPhoto'");
    takeCardPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTo) {
        target.takeCardPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.takephoto, "method 'takephoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTo) {
        target.takephoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.waitreal_btn, "method 'waitRealName'");
    waitRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTo) {
        target.waitRealName();
      }
    });
    view = Utils.findRequiredView(source, R.id.realauthgoback_btn, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTo) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    RealauthTakePhotoAct target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_img = null;
    target.realnamecard = null;
    target.start_tv_one = null;
    target.start_tv_two = null;
    target.start_tv_three = null;
    target.line_two = null;
    target.line_three = null;
    target.line_four = null;
    target.zpphoto_img = null;
    target.upinfo_btn = null;
    target.realauthtitle_tv = null;
    target.checkname_tv = null;

    // Removing listeners drops their references to the activity.
    upinfoBtnView.setOnClickListener(null);
    upinfoBtnView = null;
    takeCardPhotoView.setOnClickListener(null);
    takeCardPhotoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    waitRealView.setOnClickListener(null);
    waitRealView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
