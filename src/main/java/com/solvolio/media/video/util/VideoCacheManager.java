package com.solvolio.media.video.util;

import android.content.Context;

import java.io.File;

/**
 * The video player's disk cache: one folder under the app's cache directory.
 */
public class VideoCacheManager {

    private static final String DIR = "video-cache";
    /**
     * volatile is needed for the double-checked locking, so a thread never sees the instance
     * before its constructor has finished.
     */
    private static volatile VideoCacheManager sInstance;

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoCacheManager();
                }
            }
        }
        return sInstance;
    }

    /** The folder the player caches videos in (created when missing). */
    public File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        // mkdirs returns false when the folder already exists, so its result is not checked.
        dir.mkdirs();
        return dir;
    }

    /** Deletes every cached video; the folder itself stays. */
    public void clearAllCache(Context context) {
        delete(getCacheDir(context), false);
    }

    /**
     * Depth-first: children go before their folder because File.delete removes only empty folders;
     * self false keeps the top folder.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
