/*
 * Wires the moment photo screen's views into a MomentPhotoAct. The activity's @OnClick methods
 * carry no ids, so the ids used here decide which view triggers which method: sendBtn calls
 * sendCom, like_btn calls addLike, follow_btn calls addFollow and back_btn calls onBackBtnClick.
 * Every lookup is required and throws if the layout lacks the id or the view has the wrong class.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.PicViewpager;

public class MomentPhotoAct_ViewBinding implements Unbinder {
    public MomentPhotoAct_ViewBinding(final MomentPhotoAct momentPhotoAct, View view) {
        momentPhotoAct.toolbar = Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'");
        momentPhotoAct.bottomContainer = Utils.findRequiredView(view, R.id.bottom_container, "field 'bottomContainer'");
        momentPhotoAct.inputView = Utils.castView(Utils.findRequiredView(view, R.id.input, "field 'inputView'"), R.id.input, "field 'inputView'", AppCompatEditText.class);
        // sendBtn stays a plain View; its debounced click calls sendCom.
        momentPhotoAct.sendBtn = Utils.findRequiredView(view, R.id.sendBtn, "field 'sendBtn' and method 'sendCom'");
        momentPhotoAct.sendBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPhotoAct.sendCom();
            }
        });
        // likeBtn is the view whose selected state onLikeResult sets.
        momentPhotoAct.likeBtn = Utils.findRequiredView(view, R.id.like_btn, "field 'likeBtn' and method 'addLike'");
        momentPhotoAct.likeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPhotoAct.addLike();
            }
        });
        // commentBtn is stored without a listener, so tapping it does nothing by itself.
        momentPhotoAct.commentBtn = Utils.findRequiredView(view, R.id.comment_btn, "field 'commentBtn'");
        // followBtn must be a Button, because the activity declares it as Button and hides it
        // after a follow succeeds.
        View followView = Utils.findRequiredView(view, R.id.follow_btn, "field 'followBtn' and method 'addFollow'");
        momentPhotoAct.followBtn = Utils.castView(followView, R.id.follow_btn, "field 'followBtn'", Button.class);
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPhotoAct.addFollow();
            }
        });
        // unfollowBtn gets no listener here; the activity only makes it visible after a follow
        // succeeds.
        momentPhotoAct.unfollowBtn = Utils.findRequiredView(view, R.id.unfollow_btn, "field 'unfollowBtn'");
        momentPhotoAct.avatar = Utils.castView(Utils.findRequiredView(view, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'", ImageView.class);
        momentPhotoAct.nameTv = Utils.castView(Utils.findRequiredView(view, R.id.name, "field 'nameTv'"), R.id.name, "field 'nameTv'", TextView.class);
        momentPhotoAct.timeView = Utils.castView(Utils.findRequiredView(view, R.id.post_time, "field 'timeView'"), R.id.post_time, "field 'timeView'", TextView.class);
        momentPhotoAct.contentTv = Utils.castView(Utils.findRequiredView(view, R.id.contentTv, "field 'contentTv'"), R.id.contentTv, "field 'contentTv'", TextView.class);
        // likeCountView is the text that onLikeResult parses and increments, so its text should be
        // a plain integer.
        momentPhotoAct.likeCountView = Utils.castView(Utils.findRequiredView(view, R.id.likeCount, "field 'likeCountView'"), R.id.likeCount, "field 'likeCountView'", TextView.class);
        momentPhotoAct.commentCountView = Utils.castView(Utils.findRequiredView(view, R.id.commentCount, "field 'commentCountView'"), R.id.commentCount, "field 'commentCountView'", TextView.class);
        momentPhotoAct.viewpager = Utils.castView(Utils.findRequiredView(view, R.id.picViewpager, "field 'viewpager'"), R.id.picViewpager, "field 'viewpager'", PicViewpager.class);
        momentPhotoAct.titleNumTv = Utils.castView(Utils.findRequiredView(view, R.id.titleNum, "field 'titleNumTv'"), R.id.titleNum, "field 'titleNumTv'", TextView.class);
        // The back button is not kept in a field; only its click is wired, to onBackBtnClick.
        Utils.findRequiredView(view, R.id.back_btn, "method 'onBackBtnClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPhotoAct.onBackBtnClick();
            }
        });
    }

    /**
     * Empty: unbinding leaves every field and listener attached.
     */
    @Override
    public void unbind() {
    }
}
