/*
 * Empties the internal and external cache folders recursively, and adds up the file sizes under a
 * folder into a KB, MB or GB string with one decimal.
 */
package com.solvolio.tool.storage;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Clears the app's caches and measures a folder's size.
 */
public class DataCleanManager {

    /** Deletes the contents of the internal and external cache folders. */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteContents
        // then does nothing.
        deleteContents(context.getExternalCacheDir());
    }

    /** The folder's total size, e.g. "0.0KB", "12.5KB", "3.2MB", "1.1GB". */
    public static String getCacheSize(File dir) throws Exception {
        // Each unit is used below 1024 of itself: 3,355,443 bytes is 3276.8 KB, which is 1024 or
        // more, so it becomes 3.2 MB.
        double kb = sizeOf(dir) / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }

    private static long sizeOf(File file) {
        // A null or missing path counts as 0; a folder sums its children recursively, and one that
        // can't be listed adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied depth-first before their own delete, because File.delete fails
            // on a non-empty folder; the top folder itself is kept.
            deleteContents(child);
            child.delete();
        }
    }
}
