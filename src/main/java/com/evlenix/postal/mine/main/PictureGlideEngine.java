package com.evlenix.postal.mine.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.solvolio.tool.glide.OnLoadImageBitmapListener;
import com.solvolio.tool.image.ImageLoadUtils;

/**
 * PictureSelector (2.7.x) opens neither the gallery nor the camera without an image engine: this one
 * loads its grid, album and preview pictures through the app's Glide loader.
 */
public class PictureGlideEngine implements ImageEngine {

    /**
     * A plain picture goes straight into the ImageView, with no loading callback.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoadUtils.loadImageView(context, url, imageView);
    }

    /** A long picture goes into the library's zoomable view when it shows that one. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        // The (Object) cast selects the overload that takes a bitmap listener. The view is filled
        // below, not by the loader.
        ImageLoadUtils.loadImageView(context, (Object) url, new OnLoadImageBitmapListener() {
            @Override
            public void onLoadStarted() {
                // callback may be null, so every use of it is guarded.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed() {
                // A failure only hides the loading state. The view keeps whatever it showed
                // before.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Glide keeps the bitmap: the long view must not recycle it.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(bitmap));
                } else {
                    // Otherwise the plain view gets the bitmap, including when longImageView is
                    // null.
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Album covers load the same way as a plain picture.
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageLoadUtils.loadImageView(context, url, imageView);
    }

    /**
     * Grid cells load the same way as a plain picture.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoadUtils.loadImageView(context, url, imageView);
    }
}
