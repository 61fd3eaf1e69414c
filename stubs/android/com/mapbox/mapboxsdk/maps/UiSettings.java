// A stand-in for Mapbox's UiSettings, not the real library: the stand-in map draws no compass,
// logo or attribution and has no tilt, so the switches are only kept.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    boolean compass = true;
    boolean logo = true;
    boolean tilt = true;
    boolean attribution = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logo = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tilt = enabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attribution = enabled;
    }
}
