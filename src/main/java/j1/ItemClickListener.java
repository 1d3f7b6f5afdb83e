/*
 * Forwards a tap on a follow row's button to that row's listener, passing the row and the type
 * fixed at construction.
 */
package j1;

import android.view.View;

import cn.norbero.ui.contact.FollowItemView;

/**
 * 关注列表行内按钮，交给行的 listener 处理
 */
public class ItemClickListener implements View.OnClickListener {
    public final FollowItemView itemView;
    public final int type;

    public ItemClickListener(FollowItemView itemView, int type) {
        this.itemView = itemView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        itemView.listener.onItemClick(itemView, type);
    }
}
