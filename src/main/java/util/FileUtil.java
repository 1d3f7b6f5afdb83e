/*
 * Turns picked or shared image Uris into local files, builds FileProvider Uris for the camera, and
 * starts a crop. The copies and the crop output go into the app's cache directory under
 * time-stamped names.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件工具：Uri 转文件、拍照文件、裁剪
 */
public class FileUtil {

    /**
     * content Uri 的内容复制到缓存文件，其他 Uri 直接取路径
     */
    public static File uriToFile(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            // A non-content Uri, such as a file Uri, becomes a File built from its path, with no
            // check that it exists.
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "up" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed copy the partial file is deleted, but the same File is still
            // returned, so callers should check exists().
            file.delete();
        }
        return file;
    }

    public static String getPath(Context context, Uri uri) {
        // For a content Uri this copies the data again on every call.
        return uriToFile(context, uri).getPath();
    }

    public static File createFile(String dir, String name) {
        // Creates the directory if needed. The returned File is not created on disk.
        new File(dir).mkdirs();
        return new File(dir, name);
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the provider declared in the manifest, here the package name
        // plus ".fileprovider".
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static File getFile(Context context, String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }

    /**
     * 用 uCrop 裁剪，结果以 69 返回，输出 Uri 在 com.yalantis.ucrop.OutputUri
     */
    public static void startCrop(Uri uri, Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.yalantis.ucrop.UCropActivity")
                .putExtra("com.yalantis.ucrop.InputUri", uri)
                .putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(activity.getCacheDir(), "crop" + System.currentTimeMillis() + ".jpg")));
        // The result comes back to the activity's onActivityResult under request code 69.
        activity.startActivityForResult(intent, 69);
    }
}
