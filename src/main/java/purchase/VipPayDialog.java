/*
 * Opens the membership screen through ARouter with type "vip"; no dialog is shown.
 */
package purchase;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 开通 VIP：进入会员购买页
 */
public class VipPayDialog {
    public static void show(Activity activity) {
        ARouter.getInstance().build("/ezdx/MembershipAct").withString("type", "vip").navigation(activity);
    }
}
