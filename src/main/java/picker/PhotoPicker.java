/*
 * Asks the user, in a dialog, to take a photo or to pick from the album, then starts the camera
 * (request code 1) or the album screen (request code 2) for the activity's result. Storage
 * permission is checked first for both choices, and the camera also needs camera permission. When
 * a permission is missing, the choice stays in the static selectMode so the screen can continue
 * once the permission result arrives. The camera writes to a file in the external cache dir, and
 * its Uri is kept in photoUri; save and restore carry that Uri over when the screen is recreated.
 */
package picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import util.FileUtil;
import util.PermissionUtil;

/**
 * 拍照或相册选图：选择存于 selectMode（1 拍照，2 相册），缺权限时由页面的 10001/10002 结果继续
 */
public class PhotoPicker {
    /**
     * Static, so the last choice outlives the picker and the dialog and can be read after a
     * permission result.
     */
    public static int selectMode;
    public final Activity activity;
    public String fileName;
    public int maxCount = 1;
    public Uri photoUri;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only title is put on the dialog.
     */
    public void show(String title, String message, boolean crop) {
        new MaterialAlertDialogBuilder(activity).setTitle(title).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 (take a photo) becomes mode 1, and item 1 (album) becomes mode 2.
                selectMode = which + 1;
                // The storage check comes before either branch, so both choices stop here until
                // the storage permission is granted.
                if (!PermissionUtil.hasStoragePermission(activity)) {
                    PermissionUtil.requestStoragePermission(activity);
                    return;
                }
                if (selectMode == 1) {
                    requestCamera();
                } else {
                    // maxCount greater than 1 turns on multi-select; with the default of 1, only
                    // one picture can be chosen.
                    ARouter.getInstance().build("/ezdx/SelectPicAct").withInt("maxSelection", maxCount)
                            .withBoolean("selectMore", maxCount > 1).navigation(activity, 2);
                }
            }
        }).show();
    }

    /**
     * Asks for the camera permission instead of opening the camera when it is missing.
     */
    public void requestCamera() {
        if (PermissionUtil.hasCameraPermission(activity)) {
            takePhoto();
        } else {
            PermissionUtil.requestCameraPermission(activity);
        }
    }

    /** Keeps the camera photo's Uri in the saved state of a screen that the camera app may outlive. */
    public static void save(PhotoPicker picker, Bundle state) {
        if (picker != null) {
            // The key is written even when photoUri is null, so restore then returns a picker with
            // a null Uri.
            state.putParcelable("photoUri", picker.photoUri);
        }
    }

    /** The picker of a screen recreated while the camera was open, with its photo's Uri; else null. */
    public static PhotoPicker restore(Activity activity, Bundle state) {
        if (state == null || !state.containsKey("photoUri")) {
            return null;
        }
        PhotoPicker picker = new PhotoPicker(activity);
        picker.photoUri = state.getParcelable("photoUri");
        return picker;
    }

    public void takePhoto() {
        // fileName must be set before this runs; the Uri is kept so the result for request code 1
        // can find the photo the camera wrote.
        photoUri = FileUtil.getUriForFile(activity, new File(activity.getExternalCacheDir(), fileName));
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 1);
    }
}
