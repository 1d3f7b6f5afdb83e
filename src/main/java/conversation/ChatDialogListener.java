/*
 * On a dialog click, blocks the chat's uid through chatAct.chatRepo when type is 1, and deletes
 * that chat for any other type. Which button was pressed is not checked.
 */
package conversation;

import android.content.DialogInterface;

import cn.norbero.ui.contact.ChatAct;

/**
 * 聊天菜单确认：1 拉黑，0 删除聊天记录
 */
public class ChatDialogListener implements DialogInterface.OnClickListener {
    public final ChatAct chatAct;
    public final int type;

    public ChatDialogListener(ChatAct chatAct, int type) {
        this.chatAct = chatAct;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 1) {
            chatAct.chatRepo.block(chatAct.uid);
        } else {
            chatAct.chatRepo.deleteChat(chatAct.uid);
        }
    }
}
