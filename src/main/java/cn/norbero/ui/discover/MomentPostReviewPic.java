package cn.norbero.ui.discover;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;

import com.bumptech.glide.Glide;

import app.ui.handlers.NoticeActivity;
import app.ui.handlers.DialogActionListener;

/**
 * Previews one picked picture. picId, picUrl and showDelete come from intent extras and must be
 * set before onCreate reads them.
 */
public class MomentPostReviewPic extends NoticeActivity {
    public static final int DEFAULT_VALUE = 0;
    public int picId;
    @BindView
    public AppCompatImageView picView;
    public String picUrl;
    public boolean showDelete;
    @BindView
    public View toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.moment_post_review_pic);
        ButterKnife.a(this, getWindow().getDecorView());
        applyStatusBarPadding(this.toolbar, false);
        // 8 is View.GONE. The layout must contain delete_btn even when it stays hidden.
        if (!this.showDelete) {
            findViewById(R.id.delete_btn).setVisibility(8);
        }
        Glide.e(this).q(this.picUrl).A(this.picView);
    }

    @OnClick
    public void goBack() {
        finish();
    }

    @OnClick
    public void onDelete() {
        // Asks for confirmation before deleting. Cancel has no listener, so it only dismisses the
        // dialog. The delete choice is handled by DialogActionListener.
        AlertDialog.Builder builder = new p5.b_2(this);
        AlertController.AlertParams params = builder.a;
        params.d = "提示";
        params.f = "要删除这张照片吗？";
        params.i = "取消";
        params.j = null;
        DialogActionListener listener = new DialogActionListener(this);
        params.g = "删除";
        params.h = listener;
        builder.d();
    }
}
