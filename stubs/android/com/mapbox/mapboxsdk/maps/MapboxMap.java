// A stand-in for Mapbox's MapboxMap, not the real library: keeps the style and camera, places
// each symbol layer's icon at its point, answers taps and queries with the icons under a point,
// and snapshots the map view.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders only visible symbol layers from GeoJSON sources, each icon centred on its point at the
 * image's own size; styles, camera moves, snapshots and queries all act at once on the main thread
 * rather than through the library's renderer.
 */
public final class MapboxMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private Style style;
    private boolean styleLoaded;

    MapboxMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        style = new Style(uri, view);
        styleLoaded = false;
        Style loading = style;
        // Nothing is fetched from the URI: the style counts as loaded on the next main-loop turn
        // and holds only what the app adds to it.
        new Handler(Looper.getMainLooper()).post(() -> {
            styleLoaded = true;
            callback.onStyleLoaded(loading);
        });
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        // A callback made before the style is loaded is dropped here, whereas the library keeps it
        // and calls it once loading ends.
        if (styleLoaded) {
            callback.onStyleLoaded(style);
        }
    }

    public Style getStyle() {
        return styleLoaded ? style : null;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the new position with no animation or duration, unlike the library.
        camera = update.getCameraPosition(this);
        view.invalidate();
    }

    public Projection getProjection() {
        return projection;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** The features of the given layers (all when none given) whose visible icon covers the point, top first. */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF point, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId())) {
                continue;
            }
            for (Feature feature : features(layer)) {
                RectF box = iconBox(layer, feature);
                // A hit is any point inside an icon's box whose layer opacity at the current zoom
                // is above zero, so transparent pixels of the image still count.
                if (box != null && opacity(layer) > 0 && box.contains(point.x, point.y)) {
                    found.add(feature);
                }
            }
        }
        return found;
    }

    public void snapshot(@NonNull SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The callback runs before snapshot returns, while the library delivers the bitmap later.
        callback.onSnapshotReady(bitmap);
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    void click(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    void draw(Canvas canvas) {
        if (style == null) {
            return;
        }
        Paint paint = new Paint();
        // icon-allow-overlap is ignored, so colliding icons are all drawn, where the library hides
        // them when overlap is off.
        for (Layer layer : style.getLayers()) {
            paint.setAlpha((int) (255 * Math.max(0, Math.min(1, opacity(layer)))));
            for (Feature feature : features(layer)) {
                RectF box = iconBox(layer, feature);
                if (box != null && paint.getAlpha() > 0) {
                    canvas.drawBitmap(style.getImage((String) layer.property("icon-image")), null, box, paint);
                }
            }
        }
    }

    private List<Feature> features(Layer layer) {
        if (!(layer instanceof SymbolLayer) || !"visible".equals(layer.getVisibility().getValue())) {
            return new ArrayList<>();
        }
        Source source = style.getSource(((SymbolLayer) layer).getSourceId());
        return source instanceof GeoJsonSource ? ((GeoJsonSource) source).features() : new ArrayList<>();
    }

    private double opacity(Layer layer) {
        Object value = layer.property("icon-opacity");
        if (value instanceof Expression) {
            return ((Expression) value).evaluate(camera.zoom);
        }
        return value instanceof Number ? ((Number) value).doubleValue() : 1;
    }

    private RectF iconBox(Layer layer, Feature feature) {
        Bitmap image = style.getImage((String) layer.property("icon-image"));
        if (image == null || !(feature.geometry() instanceof Point)) {
            return null;
        }
        Point p = (Point) feature.geometry();
        PointF at = projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
        Object offset = layer.property("icon-offset");
        if (offset instanceof Float[]) {
            at.offset(((Float[]) offset)[0], ((Float[]) offset)[1]);
        }
        float w = image.getWidth() / 2f;
        float h = image.getHeight() / 2f;
        return new RectF(at.x - w, at.y - h, at.x + w, at.y + h);
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(@NonNull Bitmap snapshot);
    }
}
