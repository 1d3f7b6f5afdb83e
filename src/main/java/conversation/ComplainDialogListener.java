/*
 * On a dialog click, sends a complaint for the chat's uid through chatAct.chatRepo. Concatenating
 * the field's Editable with an empty string turns its text into the String reason that is sent.
 */
package conversation;

import android.content.DialogInterface;

import cn.norbero.ui.contact.ChatAct;

import com.google.android.material.textfield.TextInputEditText;

/**
 * 提交举报原因
 */
public class ComplainDialogListener implements DialogInterface.OnClickListener {
    public final ChatAct chatAct;
    public final TextInputEditText reason;

    public ComplainDialogListener(ChatAct chatAct, TextInputEditText reason) {
        this.chatAct = chatAct;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chatAct.chatRepo.complain(chatAct.uid, reason.getText() + "");
    }
}
