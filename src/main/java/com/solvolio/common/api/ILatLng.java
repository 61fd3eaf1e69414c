/*
 * Read access to a point's latitude and longitude as doubles.
 */
package com.solvolio.common.api;

public interface ILatLng {
    double getLatitude();
    double getLongitude();
}
