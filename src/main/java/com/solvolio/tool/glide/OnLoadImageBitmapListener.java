package com.solvolio.tool.glide;

import android.graphics.Bitmap;

/**
 * Callbacks for loading an image as a Bitmap
 */
public interface OnLoadImageBitmapListener {
    void onLoadStarted();

    void onLoadFailed();

    /**
     * ImageLoadUtils passes Glide's non-null resource straight through here.
     */
    void onLoadSuccess(Bitmap bitmap);
}
