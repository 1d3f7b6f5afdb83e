/*
 * Click handler for the my-info screen. Each mode opens the avatar sheet, the nickname or
 * introduction editor, or an avatar picker.
 */
package listener;

import android.content.Intent;
import android.view.View;

import cn.norbero.ui.me.MyInfoAct;
import cn.norbero.ui.me.MyIntroduceAct;
import cn.norbero.ui.me.MyNicknameAct;

/**
 * 我的资料页点击：0 头像，1 昵称，2 自我介绍，3 拍照，4 相册
 */
public class ItemClickListener implements View.OnClickListener {
    public final MyInfoAct act;
    public final int mode;

    public ItemClickListener(MyInfoAct act, int mode) {
        this.act = act;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                act.showAvatarDialog();
                break;
            case 1:
                // Request codes 3 and 4 let the activity tell nickname results from introduction
                // results when they return.
                act.startActivityForResult(new Intent(act, MyNicknameAct.class).putExtra("nick", act.nickname), 3);
                break;
            case 2:
                act.startActivityForResult(new Intent(act, MyIntroduceAct.class).putExtra("introduce", act.feeling), 4);
                break;
            default:
                // Modes 3 and 4 close the sheet first and set avatarSource to 1 or 2 before
                // chooseAvatar runs.
                act.dismissBottomSheet();
                act.avatarSource = mode - 2;
                act.chooseAvatar();
        }
    }
}
