package com.solvolio.tool.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.solvolio.tool.file.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures to the gallery: a timestamp-named .jpg under logos/image in shared storage,
 * announced to the media scanner.
 */
public class ImageUtils {

    /** The saved file, or null when it could not be written. */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(StorageUtils.getStorage(), "logos/image");
        // Names are millisecond timestamps, so two saves in the same millisecond write the same
        // file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Checks the bitmap before making the folder, so a null bitmap leaves no folder behind.
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100, the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // The scan broadcast makes the gallery list the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
