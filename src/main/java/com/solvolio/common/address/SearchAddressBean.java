/*
 * Immutable place result holding a display name, an address line, a city and coordinates, which
 * are read through getters and ILatLng.
 */
package com.solvolio.common.address;

import com.solvolio.common.api.ILatLng;

/**
 * A place found by SearchAddress.
 */
public class SearchAddressBean implements ILatLng {

    private final String name;
    private final String address;
    private final String city;
    /**
     * Both coordinates are 0 when the geocoder result had none, so a real position of 0,0 looks
     * the same as a missing one.
     */
    private final double latitude;
    private final double longitude;

    public SearchAddressBean(String name, String address, String city, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }
}
