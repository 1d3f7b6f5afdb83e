/*
 * Shows one moment's photos and lets the user like it, follow its owner and post a comment.
 * onCreate binds the views, creates the presenters and asks for the moment with the id in dynId.
 * Clicks reach addLike, addFollow and sendCom through the generated binding, and their results
 * come back through onLikeResult, onFollowResult and onCommentResult, which update the views by
 * response code. addLike, addFollow and sendCom read dyna, so dyna must be set before any of those
 * clicks.
 */
package cn.norbero.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.widget.PicViewpager;

import com.alibaba.android.arouter.facade.annotation.Route;

import contract.DynaActionView;
import contract.FetchCallback;
import contract.NavigableCallbacks;

import app.request.DynPresenter;
import app.request.LoveMeController;

import app.ui.handlers.NoticeActivity;

import callback.DynaLoadCallback;

import util.EmptyChecks;
import util.ToastUtil;

@Route(path = "/ezdx/MomentPhotoAct")
public class MomentPhotoAct extends NoticeActivity implements DynaActionView, NavigableCallbacks, FetchCallback {
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.bottom_container)
    public View bottomContainer;
    @BindView(R.id.comment_btn)
    public View commentBtn;
    @BindView(R.id.commentCount)
    public TextView commentCountView;
    @BindView(R.id.contentTv)
    public TextView contentTv;
    @BindView(R.id.follow_btn)
    public Button followBtn;
    public LoveMeController followPresenter;
    public DynPresenter dynaPresenter;
    public int id = 0;
    @BindView(R.id.input)
    public AppCompatEditText inputView;
    @BindView(R.id.like_btn)
    public View likeBtn;
    @BindView(R.id.likeCount)
    public TextView likeCountView;
    @BindView(R.id.name)
    public TextView nameTv;
    @BindView(R.id.sendBtn)
    public View sendBtn;
    @BindView(R.id.post_time)
    public TextView timeView;
    @BindView(R.id.titleNum)
    public TextView titleNumTv;
    @BindView(R.id.toolbar)
    public View toolbar;
    @BindView(R.id.unfollow_btn)
    public View unfollowBtn;
    @BindView(R.id.picViewpager)
    public PicViewpager viewpager;
    public String uploadedFiles;
    public int dynId;
    public DiscoverBean.DynasBean dyna;
    public boolean loading;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.moment_photo);
        ButterKnife.bind(this, getWindow().getDecorView());
        // dynaPresenter serves the like and comment actions, and followPresenter serves the follow
        // action; both are created before any click can reach them.
        this.dynaPresenter = new DynPresenter(this, this);
        this.followPresenter = new LoveMeController(this);
        int dynId = this.dynId;
        // Loading goes through a separate DynPresenter wrapped in a DynaLoadCallback, not through
        // dynaPresenter.
        new DynPresenter(new DynaLoadCallback(this)).getDynById(dynId);
    }

    @Override
    public void onFollowError(Throwable th) {
    }

    @Override
    public void onLikeResult(EzdxResp ezdxResp) {
        // The like button is marked as selected only when the response code is 0.
        if (ezdxResp.getCode() != 0) {
            return;
        }
        this.likeBtn.setSelected(true);
        // The count is read back from the view itself, so a text of "12" becomes "13"; an empty
        // text is left unchanged.
        String str = "" + this.likeCountView.getText();
        if (EmptyChecks.isEmpty(str)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException if the shown count is not a plain integer.
        int intValue = Integer.valueOf(str).intValue() + 1;
        this.likeCountView.setText("" + intValue);
    }

    @OnClick
    public void addFollow() {
        // Uses dyna, which must already be non-null when the button is clicked.
        this.followPresenter.follow(this.dyna.getDynaOwner());
    }

    @OnClick
    public void addLike() {
        this.dynaPresenter.addDynLove2(this.dyna.getDynaId());
    }

    @OnClick
    public void onBackBtnClick() {
        onBackPressed();
    }

    @OnClick
    public void sendCom() {
        // The text is normalized before the check, and an empty result shows the "please enter a
        // comment" toast instead of sending.
        if (EmptyChecks.isEmpty(getInputText())) {
            ToastUtil.show(this, "请输入评论内容");
        } else {
            // uploadedFiles is passed as it stands, which is null unless something assigns it.
            this.dynaPresenter.sendDynComment(this.dyna.getDynaId(), getInputText(), this.uploadedFiles);
        }
    }

    @Override
    public void onLikeError(Throwable th) {
    }

    @Override
    public void onCommentResult(EzdxResp ezdxResp) {
        String str;
        // Code 0 clears the input and shows "comment posted", 2 means digits are not allowed, 3
        // means already commented, and any other code shows nothing.
        if (ezdxResp.getCode() == 0) {
            this.inputView.setText("");
            str = "评论成功";
        } else if (ezdxResp.getCode() == 2) {
            str = "评论中不能含有数字";
        } else if (ezdxResp.getCode() != 3) {
            return;
        } else {
            str = "你已经评论过了";
        }
        ToastUtil.show(this, str);
    }

    public String getInputText() {
        // Appending "" turns the Editable into a String before normalization.
        return EmptyChecks.normalize(this.inputView.getText() + "");
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onFollowResult(EzdxResp ezdxResp) {
        // Only code 0 swaps follow for unfollow; nothing here swaps them back.
        if (ezdxResp.getCode() == 0) {
            this.followBtn.setVisibility(View.GONE);
            this.unfollowBtn.setVisibility(View.VISIBLE);
        }
    }
}
