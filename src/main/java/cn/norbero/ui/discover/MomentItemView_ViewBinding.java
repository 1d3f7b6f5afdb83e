/*
 * Wires one moment list item's views into a MomentItemView. The constructor looks up each view by
 * id inside the given root, stores it in a field of the item, and routes clicks to the item's
 * handler methods through debouncing listeners. Every lookup is required: a missing id or a view
 * of the wrong class throws while binding, so the item's layout must contain all of these ids. The
 * constructor is the only work done, and unbind leaves every field and listener in place.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import cn.norbero.R;

public class MomentItemView_ViewBinding implements Unbinder {
    public MomentItemView_ViewBinding(final MomentItemView momentItemView, View view) {
        // rootView is stored as a plain View; a tap on the whole item goes to onItemClick.
        momentItemView.rootView = Utils.findRequiredView(view, R.id.root_layout, "field 'rootView' and method 'onItemClick'");
        momentItemView.rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onItemClick();
            }
        });
        // The found view is kept in a local so that the listener is attached to the same instance
        // that castView checks against ImageView.
        View avatar = Utils.findRequiredView(view, R.id.avatar, "field 'avatarView' and method 'onAvatarClick'");
        momentItemView.avatarView = Utils.castView(avatar, R.id.avatar, "field 'avatarView'", ImageView.class);
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onAvatarClick();
            }
        });
        // The name view also forwards to onAvatarClick, so tapping the name or the avatar has the
        // same effect.
        View name = Utils.findRequiredView(view, R.id.name, "field 'nameView' and method 'onAvatarClick'");
        momentItemView.nameView = Utils.castView(name, R.id.name, "field 'nameView'", AppCompatTextView.class);
        name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onAvatarClick();
            }
        });
        // followContainer is only stored and gets no listener; the follow and unfollow buttons
        // inside it are bound separately below.
        momentItemView.followContainer = Utils.findRequiredView(view, R.id.follow_container, "field 'followContainer'");
        momentItemView.followBtn = Utils.findRequiredView(view, R.id.follow_btn, "field 'followBtn' and method 'onFollowBtnClick'");
        momentItemView.followBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onFollowBtnClick();
            }
        });
        // Follow and unfollow are two separate views with their own handlers; which one is visible
        // is left to the item.
        momentItemView.unfollowBtn = Utils.findRequiredView(view, R.id.unfollow_btn, "field 'unfollowBtn' and method 'onUnfollowBtnClick'");
        momentItemView.unfollowBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onUnfollowBtnClick();
            }
        });
        // likeBtn must be a LinearLayoutCompat, so the like control is a layout and not a button
        // widget.
        View like = Utils.findRequiredView(view, R.id.like_btn, "field 'likeBtn' and method 'onLikeBtnClick'");
        momentItemView.likeBtn = Utils.castView(like, R.id.like_btn, "field 'likeBtn'", LinearLayoutCompat.class);
        like.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onLikeBtnClick();
            }
        });
        // Only the single-photo view is clickable here; pictures in gridLayout get no listener
        // from this binding.
        View photo = Utils.findRequiredView(view, R.id.single_photo, "field 'singlePhoto' and method 'onSinglePhotoClick'");
        momentItemView.singlePhoto = Utils.castView(photo, R.id.single_photo, "field 'singlePhoto'", ImageView.class);
        photo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentItemView.onSinglePhotoClick();
            }
        });
        // The remaining views are display only and get no listeners; each still throws if its id
        // is missing or its class differs.
        momentItemView.msgView = Utils.castView(Utils.findRequiredView(view, R.id.momentMsg, "field 'msgView'"), R.id.momentMsg, "field 'msgView'", TextView.class);
        momentItemView.postTime = Utils.castView(Utils.findRequiredView(view, R.id.post_time, "field 'postTime'"), R.id.post_time, "field 'postTime'", TextView.class);
        momentItemView.praiseCntTv = Utils.castView(Utils.findRequiredView(view, R.id.praiseCntTv, "field 'praiseCntTv'"), R.id.praiseCntTv, "field 'praiseCntTv'", TextView.class);
        momentItemView.comCntTv = Utils.castView(Utils.findRequiredView(view, R.id.commentCount, "field 'comCntTv'"), R.id.commentCount, "field 'comCntTv'", TextView.class);
        momentItemView.gridLayout = Utils.castView(Utils.findRequiredView(view, R.id.gridLayout, "field 'gridLayout'"), R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    }

    /**
     * Empty on purpose: unbinding neither clears the item's fields nor removes the click
     * listeners.
     */
    @Override
    public void unbind() {
    }
}
