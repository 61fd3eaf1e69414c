// A stand-in for Mapbox's Layer, not the real library: keeps its layout and paint properties.
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final Map<String, PropertyValue<?>> properties = new HashMap<>();

    protected Layer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> v = properties.get("visibility");
        return v != null ? (PropertyValue<String>) v : new PropertyValue<>("visibility", "visible");
    }

    /** Stand-in only: the value set for a property, or null. */
    public Object property(String name) {
        PropertyValue<?> v = properties.get(name);
        return v == null ? null : v.value;
    }
}
