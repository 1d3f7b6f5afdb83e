/*
 * Wires the review screen's toolbar and picture into a MomentPostReviewPic, and routes the back
 * and delete buttons' debounced clicks to goBack and onDelete. All four ids are required and throw
 * if missing, including delete_btn, which the layout must contain even when onCreate later hides
 * it.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import cn.norbero.R;

public class MomentPostReviewPic_ViewBinding implements Unbinder {
    public MomentPostReviewPic_ViewBinding(final MomentPostReviewPic momentPostReviewPic, View view) {
        momentPostReviewPic.toolbar = Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'");
        momentPostReviewPic.picView = Utils.castView(Utils.findRequiredView(view, R.id.pic, "field 'picView'"), R.id.pic, "field 'picView'", AppCompatImageView.class);
        // The back button is not stored; its click calls goBack, which finishes the activity.
        Utils.findRequiredView(view, R.id.back_btn, "method 'goBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPostReviewPic.goBack();
            }
        });
        // The delete click only opens the confirmation dialog; nothing is deleted until the user
        // confirms there.
        Utils.findRequiredView(view, R.id.delete_btn, "method 'onDelete'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPostReviewPic.onDelete();
            }
        });
    }

    /**
     * Empty: unbinding leaves the fields and both listeners attached.
     */
    @Override
    public void unbind() {
    }
}
