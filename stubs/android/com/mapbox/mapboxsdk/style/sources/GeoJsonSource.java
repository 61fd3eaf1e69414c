// A stand-in for Mapbox's GeoJsonSource, not the real library: holds its features.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {
    private final List<Feature> features = new ArrayList<>();

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        features.add(feature);
    }

    /** Stand-in only: the features the map places. */
    public List<Feature> features() {
        return features;
    }
}
