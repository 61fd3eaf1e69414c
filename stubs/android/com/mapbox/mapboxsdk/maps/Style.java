// A stand-in for Mapbox's Style, not the real library: keeps the sources, images and layers it
// is given (in order) and redraws the map view when they change.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final String uri;
    private final View view;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final List<Layer> layers = new ArrayList<>();

    Style(String uri, View view) {
        this.uri = uri;
        this.view = view;
    }

    public String getUri() {
        return uri;
    }

    public void addSource(@NonNull Source source) {
        if (sources.containsKey(source.getId())) {
            // The library throws its own CannotAddSourceException in this case rather than
            // IllegalStateException.
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addImage(@NonNull String name, @NonNull Bitmap image) {
        images.put(name, image);
        view.invalidate();
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addLayer(@NonNull Layer layer) {
        for (Layer l : layers) {
            if (l.getId().equals(layer.getId())) {
                // The library throws CannotAddLayerException here instead; layers from the style
                // URI never appear, as nothing is loaded from it.
                throw new IllegalStateException("Layer " + layer.getId() + " already exists");
            }
        }
        layers.add(layer);
        view.invalidate();
    }

    @NonNull
    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }
}
