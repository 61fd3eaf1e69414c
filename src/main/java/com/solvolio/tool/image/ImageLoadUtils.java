package com.solvolio.tool.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.R;
import com.solvolio.tool.glide.GlideApp;
import com.solvolio.tool.glide.OnLoadImageBitmapListener;
import com.solvolio.tool.glide.OnLoadImageFileListener;

import java.io.File;

/**
 * Static helpers over GlideApp. Each call starts a new request whose lifetime follows the
 * lifecycle Glide derives from the given context.
 */
public class ImageLoadUtils {

    /**
     * Load Image streams into ImageView in the system cache
     */
    public static void loadImageView(@NonNull Context context, @Nullable byte[] bytes, @NonNull ImageView imageView) {
        // asBitmap() must come before load(), because it fixes the resource type the request
        // decodes to. A bare null literal as the second argument won't compile, since it matches
        // both the byte[] and String overloads.
        GlideApp.with(context).asBitmap()//Force Bitmap loading, rather than gif
                .load(bytes)
                .into(imageView);
    }

    /**
     * Loading images into ImageView in the cache
     */
    public static void loadImageView(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView) {
        // Defaults for overloads without explicit images: a solid color placeholder and the
        // ic_file_fail error image.
        Drawable placeDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_custom));
        Drawable errorDrawable = ApplicationUtil.getContext().getResources().getDrawable(R.mipmap.ic_file_fail);
        loadImageView(context, imageUrl, imageView, placeDrawable, errorDrawable);

    }

    /**
     * Loading images into ImageView in the cache
     */
    public static void loadImageView(@NonNull Context context, @Nullable Object model, @NonNull ImageView imageView) {
        // A String argument binds to the String overload at compile time. This overload is chosen
        // for other model types or for values typed as Object.
        Drawable placeDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_custom));
        Drawable errorDrawable = ApplicationUtil.getContext().getResources().getDrawable(R.mipmap.ic_file_fail);
        loadImageView(context, model, imageView, placeDrawable, errorDrawable);

    }

    /**
     * Loading images into ImageView in the cache
     */
    public static void loadImageView(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView,
                                     @Nullable RequestOptions requestOptions) {
        Drawable placeDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_custom));
        Drawable errorDrawable = ApplicationUtil.getContext().getResources().getDrawable(R.mipmap.ic_file_fail);
        loadImageView(context, imageUrl, imageView, placeDrawable, errorDrawable, requestOptions);

    }

    /**
     * Loading images into ImageView in the cache with placeholder and error image
     */
    public static void loadImageView(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView,
                                     @DrawableRes int placeId, @DrawableRes int errorId) {
        // Resources.getDrawable throws Resources.NotFoundException for an id that does not exist,
        // such as 0, so both ids must name real drawables.
        loadImageView(context, imageUrl, imageView, context.getResources().getDrawable(placeId),
                context.getResources().getDrawable(errorId));

    }

    /**
     * Loading images into ImageView in the cache with placeholder and error image
     */
    public static void loadImageView(@NonNull Context context, @Nullable Object model, @NonNull ImageView imageView,
                                     @DrawableRes int placeId, @DrawableRes int errorId) {
        loadImageView(context, model, imageView, context.getResources().getDrawable(placeId),
                context.getResources().getDrawable(errorId));

    }

    /**
     * Load Image in the ImageView placeholder and error image
     */
    public static void loadImageView(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView,
                                     @Nullable Drawable placeDrawable, @Nullable Drawable errorDrawable) {
        // A null imageUrl fails the load without fetching anything, and errorDrawable is shown.
        GlideApp.with(context)
                .load(imageUrl)
                .placeholder(placeDrawable)
                .error(errorDrawable)
                .into(imageView);

    }

    /**
     * Load Image in the ImageView placeholder and error image
     */
    public static void loadImageView(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView,
                                     @Nullable Drawable placeDrawable, @Nullable Drawable errorDrawable,
                                     @Nullable RequestOptions requestOptions) {
        // apply() runs after placeholder() and error(), so a placeholder or error set inside
        // requestOptions replaces the drawables passed here.
        GlideApp.with(context)
                .load(imageUrl)
                .placeholder(placeDrawable)
                .error(errorDrawable)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * Load Image in the ImageView placeholder and error image
     */
    public static void loadImageView(@NonNull Context context, @Nullable Object model, @NonNull ImageView imageView,
                                     @Nullable Drawable placeDrawable, @Nullable Drawable errorDrawable) {
        GlideApp.with(context)
                .load(model)
                .placeholder(placeDrawable)
                .error(errorDrawable)
                .into(imageView);

    }

    /**
     * SimpleTarget's no-arg constructor requests the original image size, so the whole source is
     * decoded into one Bitmap. A null listener still runs the load and drops the result. A null
     * literal there needs a cast, because it also matches the File-listener and ImageView
     * overloads.
     */
    public static void loadImageView(@NonNull Context context, @Nullable Object model, @Nullable final OnLoadImageBitmapListener listener) {
        GlideApp.with(context)
                .asBitmap()
                .load(model)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadStarted();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    // Glide owns this Bitmap and may reuse it after the request is cleared, so
                    // listeners should not recycle it.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onLoadSuccess(resource);
                        }
                    }

                });

    }

    /**
     * Download image source file
     */
    public static void loadImageView(@NonNull Context context, @Nullable Object model, @Nullable final OnLoadImageFileListener listener) {
        // The File passed on success lives in Glide's internal disk cache, capped at 600 MB in
        // CustomAppGlideModule, so eviction or clearDiskCache can delete it.
        GlideApp.with(context)
                .download(model)
                .diskCacheStrategy(DiskCacheStrategy.DATA) // Store only the original files of images in the cache
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadStarted();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource,
                                                @Nullable Transition<? super File> transition) {
                        if (listener != null) {
                            listener.onLoadSuccess(resource);
                        }
                    }

                });

    }

    /**
     * Load a GIF into the ImageView
     */
    public static void loadImageViewAsGif(@NonNull Context context, @Nullable Object model,
                                           @NonNull ImageView imageView) {
        // Only GIF data can decode here; a JPEG or PNG model fails and reaches the error path.
        GlideApp.with(context)
                .asGif()   //Decode as an animated GIF
                .load(model)
                .into(imageView);
    }

    /**
     * Image size to load the image ImageView
     */
    private static void loadImageViewSize(Context context, String url, int width, int height, ImageView imageview) {
        // For example, override(200, 100) on a 2000x1000 source decodes a Bitmap of about 200x100,
        // regardless of the ImageView's measured size.
        GlideApp.with(context).load(url).override(width, height).into(imageview);// width after zooming in Bitmap of the picture height the height after zooming in Bitmap of the picture
    }

    /**
     * Load image center-cropped, caching all versions on disk
     */
    private static void loadImageCrop(Context context, String url, ImageView imageview) {
        // ALL keeps both the source and the cropped result, so repeat loads at the same size skip
        // decoding and cropping.
        GlideApp.with(context).load(url).centerCrop() // Set the center of the origin of imageurl scaling
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageview);
    }

    /**
     * Set the loading image size, error image size, and ImageView size
     */
    private static void loadImageViewLoadingSize(Context context, String url, int width, int height, ImageView imageview, int placeid, int errorid) {
        GlideApp.with(context).load(url).override(width, height)
                .placeholder(placeid) // Setting up a pre-loaded picture
                .error(errorid) // Setup error images
                .into(imageview);
    }

    /**
     * Load image without using the memory cache
     */
    private static void loadImageViewCache(Context context, String url, ImageView imageview) {
        // Only the memory cache is bypassed; the disk cache is still read and written.
        GlideApp.with(context).load(url).skipMemoryCache(true) // Skip memory cache and do not save to memory cache
                .into(imageview);
    }

    /**
     * Set priority
     */
    private static void loadImageViewPriority(Context context, String url, ImageView imageview) {
        // NORMAL is Glide's default priority, so this behaves like a request with no priority set.
        GlideApp.with(context).load(url).priority(Priority.NORMAL).into(imageview);
    }

    /**
     * Cache strategy
     */
    private static void loadImageViewDiskCache(Context context, String url, ImageView imageview) {
        GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL) //Cache both original and converted graphs
                .into(imageview);
    }

    /**
     * Load thumbnails of images
     */
    public static void loadImageViewThumbnail(Context context, String url, ImageView imageview) {
        // A second request at 10% of the target size runs alongside the main one. For a 1000x800
        // view it decodes about 100x80 and shows until the full image arrives.
        GlideApp.with(context).load(url).thumbnail(0.1f).into(imageview);
    }


    /**
     * Load image center-cropped
     */
    private static void loadImageViewCrop(Context context, String url, ImageView imageview) {
        GlideApp.with(context).load(url).centerCrop().into(imageview);
    }

    /**
     * Clear Disk Cache
     */
    private static void glideClearDiskCache(Context context) {
        // Glide requires a background thread here and throws if this is called on the main thread.
        GlideApp.get(context).clearDiskCache();
    }


    /**
     * Clear Memory Cache
     */
    private static void glideClearMemory(Context context) {
        // Must run on the main thread, unlike clearDiskCache.
        GlideApp.get(context).clearMemory();
    }
}
