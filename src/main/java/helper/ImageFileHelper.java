package helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a camera shot ready for upload: scaled down to at most 1280 pixels on its longer side for an
 * ID card (type 1), 960 for a photo of the user (type 2), saved as JPEG under dir/name.
 */
public class ImageFileHelper {

    /** The saved file, or null when the shot can't be read or written. */
    public static File processImage(File source, String dir, String name, int type) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            return null;
        }
        int max = type == 1 ? 1280 : 960;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > max) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * max / longer, bitmap.getHeight() * max / longer, true);
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
