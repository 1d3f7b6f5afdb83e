/*
 * Shared dialog button handler that routes to the membership screen with type "vip".
 */
package listener;

import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 了解VIP会员：进入会员购买页
 */
public class OpenVipClickListener implements DialogInterface.OnClickListener {
    public static final OpenVipClickListener INSTANCE = new OpenVipClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ARouter.getInstance().build("/ezdx/MembershipAct").withString("type", "vip").navigation();
    }
}
