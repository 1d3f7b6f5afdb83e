package app.ui.handlers;

public class PhotoUploadCallback implements NoticeActivity.DialogCallback {
    @Override
    public void onConfirm() {
        // Confirm routes to /ezdx/MyInfoAct with isClickAddPhoto set to true. Cancel does nothing.
        u1.a_2 postcard = a2.a_2.c().a("/ezdx/MyInfoAct");
        postcard.l.putBoolean("isClickAddPhoto", true);
        postcard.b();
    }

    @Override
    public void onCancel() {
    }

    public PhotoUploadCallback(NoticeActivity noticeActivity) {
    }
}
