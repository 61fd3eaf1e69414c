// A stand-in for Mapbox's LatLngBounds, not the real library: the app only passes it on.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
}
