package com.solvolio.tool.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the framework keeps its files.
 */
public class StorageUtils {

    /** Root of the shared storage (callers add "/logos/..."). */
    public static File getStorage() {
        // The shared storage root; writing under it needs the storage permission.
        return Environment.getExternalStorageDirectory();
    }

    /** A sub folder of the app's cache directory, created when missing. */
    public static File getCacheDirectory(Context context, String subDir) {
        File dir = new File(context.getCacheDir(), subDir);
        // mkdirs returns false when the folder exists, so the result is not checked.
        dir.mkdirs();
        return dir;
    }
}
