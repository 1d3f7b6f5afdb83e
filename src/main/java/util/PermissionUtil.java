/*
 * Checks for and requests the storage and camera permissions. Requests are asynchronous: the
 * answer arrives in the activity's onRequestPermissionsResult under the matching code.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 存储权限请求码 10001，拍照权限请求码 10002
 */
public class PermissionUtil {

    public static boolean hasStoragePermission(Activity activity) {
        // True only when the permission is granted now. A denial or a not-yet-asked state both
        // give false.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // Asks for one permission at a time, so each result array holds a single entry.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 10002);
    }
}
