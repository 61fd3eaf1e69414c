// A stand-in for Mapbox's MapSnapshotter, not the real library. The real one renders the style
// at a URI offline (without layers added at run time); the stand-in has no tiles to render, so
// its picture is the map's plain background at the requested size and pixel ratio.
package com.mapbox.mapboxsdk.snapshotter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class MapSnapshotter {
    private final Options options;

    public MapSnapshotter(Context context, Options options) {
        this.options = options;
    }

    public void setSize(int width, int height) {
        options.width = width;
        options.height = height;
    }

    public void setRegion(LatLngBounds region) {
        options.region = region;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        options.cameraPosition = cameraPosition;
    }

    /**
     * Calls back before start returns; Mapbox's snapshotter delivers its snapshot later,
     * asynchronously.
     */
    public void start(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(options.width * options.pixelRatio)),
                Math.max(1, Math.round(options.height * options.pixelRatio)), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xAA, 0xD3, 0xDF));
        callback.onSnapshotReady(new MapSnapshot(bitmap));
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(MapSnapshot snapshot);
    }

    public static class Options {
        int width;
        int height;
        float pixelRatio = 1;
        LatLngBounds region;
        CameraPosition cameraPosition;
        String styleUri;
        boolean logo = true;

        public Options(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Options withRegion(LatLngBounds region) {
            this.region = region;
            return this;
        }

        public Options withCameraPosition(CameraPosition cameraPosition) {
            this.cameraPosition = cameraPosition;
            return this;
        }

        public Options withStyle(String uri) {
            this.styleUri = uri;
            return this;
        }

        public Options withPixelRatio(float pixelRatio) {
            this.pixelRatio = pixelRatio;
            return this;
        }

        public Options withLogo(boolean logo) {
            this.logo = logo;
            return this;
        }
    }
}
