/*
 * Dialog callback whose confirm routes to the "/ezdx/MyInfoAct" page with isClickAddPhoto set to
 * true. Cancel does nothing, and the constructor ignores its argument.
 */
package app.ui.handlers;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoUploadCallback implements NoticeActivity.DialogCallback {
    @Override
    public void onConfirm() {
        Postcard postcard = ARouter.getInstance().build("/ezdx/MyInfoAct");
        postcard.getExtras().putBoolean("isClickAddPhoto", true);
        postcard.navigation();
    }

    @Override
    public void onCancel() {
    }

    public PhotoUploadCallback(NoticeActivity noticeActivity) {
    }
}
