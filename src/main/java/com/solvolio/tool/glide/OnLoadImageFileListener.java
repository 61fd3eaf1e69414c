/*
 * Callbacks for a load whose result arrives as a downloaded File.
 */
package com.solvolio.tool.glide;

import java.io.File;

public interface OnLoadImageFileListener {
    void onLoadStarted();

    void onLoadFailed();

    void onLoadSuccess(File file);
}
