/*
 * Shows one picture full screen with a back button and an optional delete button. onCreate relies
 * on picUrl and showDelete already holding the launch extras: picUrl is loaded into the image, and
 * the delete button is hidden unless showDelete is true. Deleting asks for confirmation, and the
 * positive answer is handled by DialogActionListener.
 */
package cn.norbero.ui.discover;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.handlers.NoticeActivity;
import app.ui.handlers.DialogActionListener;

@Route(path = "/ezdx/MomentPostReviewPic")
public class MomentPostReviewPic extends NoticeActivity {
    public static final int DEFAULT_VALUE = 0;
    public int picId;
    @BindView(R.id.pic)
    public AppCompatImageView picView;
    public String picUrl;
    public boolean showDelete;
    @BindView(R.id.toolbar)
    public View toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.moment_post_review_pic);
        ButterKnife.bind(this, getWindow().getDecorView());
        applyStatusBarPadding(this.toolbar, false);
        if (!this.showDelete) {
            // The button is only hidden, not removed, so the binding's required lookup of
            // delete_btn still succeeds.
            findViewById(R.id.delete_btn).setVisibility(View.GONE);
        }
        // Loads whatever picUrl holds into picView.
        Glide.with(this).load(this.picUrl).into(this.picView);
    }

    @OnClick
    public void goBack() {
        // Closes the screen without setting a result.
        finish();
    }

    @OnClick
    public void onDelete() {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        // Cancel gets no listener, so it only closes the dialog.
        builder.setNegativeButton("取消", null);
        DialogActionListener listener = new DialogActionListener(this);
        // The delete choice is handed to DialogActionListener, which receives this activity.
        builder.setPositiveButton("删除", listener);
        builder.show();
    }
}
