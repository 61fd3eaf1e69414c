package com.solvolio.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ParseException;
import android.view.View;

import com.solvolio.tool.image.ImageUtils;

/**
 * Renders a view into a bitmap and saves it to the gallery.
 */
public class SavePhoto {

    private final Context mContext;

    public SavePhoto(Context context) {
        mContext = context;
    }

    /** Throws android.net.ParseException, which its callers catch, when the picture is not written. */
    public void SaveBitmapFromView(View view) {
        if (ImageUtils.saveImageToGallery(mContext, createBitmapFromView(view)) == null) {
            // android.net.ParseException is a RuntimeException, so the compiler does not force
            // callers to catch it.
            throw new ParseException("图片保存失败");
        }
    }

    /** The view as drawn now; a view not laid out yet is measured at its natural size first. */
    public static Bitmap createBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED lets the view take its own natural size with no parent limit.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws on zero width or height; Math.max turns an empty view into a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
