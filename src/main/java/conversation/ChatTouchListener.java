/*
 * Switches the chat input view to mode 1 on every touch of the record list. Returning false lets
 * the list still handle the touch, so scrolling and clicks keep working.
 */
package conversation;

import android.view.MotionEvent;
import android.view.View;

import cn.norbero.ui.contact.ChatAct;

/**
 * 点击聊天记录时收起输入法
 */
public class ChatTouchListener implements View.OnTouchListener {
    public final ChatAct chatAct;

    public ChatTouchListener(ChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        chatAct.inputView.switchMode(1);
        return false;
    }
}
