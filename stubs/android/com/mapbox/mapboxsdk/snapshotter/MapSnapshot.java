// A stand-in for Mapbox's MapSnapshot, not the real library.
package com.mapbox.mapboxsdk.snapshotter;

import android.graphics.Bitmap;

public class MapSnapshot {
    private final Bitmap bitmap;

    MapSnapshot(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
