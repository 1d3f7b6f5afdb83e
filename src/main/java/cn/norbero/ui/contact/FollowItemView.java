/*
 * A row view that inflates follow_item into itself and keeps the avatar, name, location,
 * follow-button and background views for the adapter to fill. The listener is only stored by
 * setListener; this class never calls it.
 */
package cn.norbero.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbero.R;

/**
 * 关注我的人列表的一行：头像、昵称、所在地、关注按钮
 */
public class FollowItemView extends FrameLayout {
    public Context context;
    public ImageView avatarView;
    public TextView nameView;
    public TextView locationView;
    public View followBtn;
    public View bgView;
    public Listener listener;

    public FollowItemView(FollowAct activity) {
        super(activity);
        context = activity;
        // Inflating with this as the root attaches the layout as a child of this FrameLayout, so
        // the findViewById calls below search it.
        LayoutInflater.from(activity).inflate(R.layout.follow_item, this);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        locationView = findViewById(R.id.location);
        followBtn = findViewById(R.id.follow);
        bgView = findViewById(R.id.bg);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * The meaning of type is decided by whoever calls the listener.
         */
        void onItemClick(FollowItemView view, int type);
    }
}
