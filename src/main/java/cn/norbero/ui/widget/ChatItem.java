/*
 * Builds one chat row: an avatar 40 dp square beside a vertical body of time text, message text
 * and a picture that starts hidden. Side 2 puts the body first and the avatar after it, with the
 * row aligned to the end. Every other side value, not only 1, puts the avatar first and aligns to
 * the start. The setters write straight into the child views, which callers can also reach through
 * the public fields.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.ClickGuard;

/**
 * 聊天气泡行：side 1 为对方（头像在左），side 2 为自己（头像在右）
 */
public class ChatItem extends LinearLayout {
    public ImageView avatarView;
    public TextView timeView;
    public TextView msgView;
    public View bubbleGroup;
    public ImageView picView;

    public ChatItem(Context context, int side) {
        super(context);
        avatarView = new ImageView(context);
        timeView = new TextView(context);
        msgView = new TextView(context);
        // bubbleGroup is the very same view as msgView, so anything done through one shows on the
        // other.
        bubbleGroup = msgView;
        picView = new ImageView(context);
        // The picture stays GONE until a caller shows it through getPicView or picView.
        picView.setVisibility(GONE);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.addView(timeView);
        body.addView(msgView);
        body.addView(picView);
        setGravity(side == 2 ? Gravity.END : Gravity.START);
        int size = ClickGuard.dpToPx(context, 40);
        // Child order decides left and right: in side 2 the body is added first, so the avatar
        // ends up on the right.
        if (side == 2) {
            addView(body);
            addView(avatarView, size, size);
        } else {
            addView(avatarView, size, size);
            addView(body);
        }
    }

    public void setAvatar(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public void setTimeVisibility(int visibility) {
        timeView.setVisibility(visibility);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    public ImageView getPicView() {
        return picView;
    }
}
