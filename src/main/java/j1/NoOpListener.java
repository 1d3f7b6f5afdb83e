/*
 * Shared follow-row listener that ignores every button tap it receives.
 */
package j1;

import cn.norbero.ui.contact.FollowItemView;

/**
 * 不处理行内按钮点击
 */
public class NoOpListener implements FollowItemView.Listener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public void onItemClick(FollowItemView view, int type) {
    }
}
