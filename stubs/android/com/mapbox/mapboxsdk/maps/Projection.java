// A stand-in for Mapbox's Projection, not the real library: Web Mercator (512 px tiles) around
// the camera target, with the target at the centre of the map view.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /**
     * Bearing and tilt play no part here, since this camera has neither.
     */
    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double size = 512 * Math.pow(2, c.zoom);
        return new PointF((float) ((x(latLng.getLongitude()) - x(c.target.getLongitude())) * size + map.width() / 2.0),
                (float) ((y(latLng.getLatitude()) - y(c.target.getLatitude())) * size + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition c = map.getCameraPosition();
        double size = 512 * Math.pow(2, c.zoom);
        double x = x(c.target.getLongitude()) + (point.x - map.width() / 2.0) / size;
        double y = y(c.target.getLatitude()) + (point.y - map.height() / 2.0) / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
