/*
 * One listener class serves two uses, fixed at construction by type. Type 0 opens VipPayDialog for
 * the chat, and any other value routes to /ezdx/PersonSpaceAct with the chat's uid.
 */
package conversation;

import android.view.View;

import cn.norbero.ui.contact.ChatAct;

import com.alibaba.android.arouter.launcher.ARouter;

import purchase.VipPayDialog;

/**
 * 聊天页点击：0 锁定提示（开通会员），1 标题栏（对方主页）
 */
public class ChatClickListener implements View.OnClickListener {
    public final ChatAct chatAct;
    public final int type;

    public ChatClickListener(ChatAct chatAct, int type) {
        this.chatAct = chatAct;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Only 0 is tested, so any other type, not just 1, opens the other person's page.
        if (type == 0) {
            VipPayDialog.show(chatAct);
        } else {
            ARouter.getInstance().build("/ezdx/PersonSpaceAct").withInt("uid", chatAct.uid).navigation(chatAct);
        }
    }
}
