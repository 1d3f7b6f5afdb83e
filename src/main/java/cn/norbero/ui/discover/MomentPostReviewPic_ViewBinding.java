package cn.norbero.ui.discover;

import binding.ClickListener;
import binding.ViewBinder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import cn.norbero.R;

/**
 * Binds MomentPostReviewPic's views and clicks. toolbar and pic are stored, while back_btn and
 * delete_btn only get listeners.
 */
public class MomentPostReviewPic_ViewBinding implements Unbinder {
    public MomentPostReviewPic_ViewBinding(final MomentPostReviewPic momentPostReviewPic, View view) {
        momentPostReviewPic.toolbar = ViewBinder.findRequiredView(view, R.id.toolbar, "field 'toolbar'");
        momentPostReviewPic.picView = ViewBinder.castView(ViewBinder.findRequiredView(view, R.id.pic, "field 'picView'"), R.id.pic, "field 'picView'", AppCompatImageView.class);
        ViewBinder.findRequiredView(view, R.id.back_btn, "method 'goBack'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view2) {
                momentPostReviewPic.goBack();
            }
        });
        // The listener is attached even if onCreate hides delete_btn later. A view set to GONE
        // receives no taps, so it never fires then.
        ViewBinder.findRequiredView(view, R.id.delete_btn, "method 'onDelete'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view2) {
                momentPostReviewPic.onDelete();
            }
        });
    }
}
