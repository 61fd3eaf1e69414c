/*
 * Adapts an AMap location result to ILocation. Every getter forwards to the wrapped AMapLocation
 * at call time, so the values match that object, including coordinates that MapLocationOperation
 * rewrites before wrapping.
 */
package com.solvolio.tool.location;

import com.amap.api.location.AMapLocation;

public class ABaseLocation extends BaseLocation {

    private AMapLocation mMapLocation = null;

    /**
     * The argument is stored without a null check; with null, every getter throws
     * NullPointerException.
     */
    public ABaseLocation(AMapLocation aMapLocation){
        mMapLocation = aMapLocation;
    }

    @Override
    public float getAccuracy() {
        return mMapLocation.getAccuracy();
    }

    @Override
    public double getAltitude() {
        return mMapLocation.getAltitude();
    }

    @Override
    public double getLatitude() {
        return mMapLocation.getLatitude();
    }

    @Override
    public double getLongitude() {
        return mMapLocation.getLongitude();
    }

    @Override
    public float getSpeed() {
        return mMapLocation.getSpeed();
    }

    @Override
    public long getTime() {
        return mMapLocation.getTime();
    }

    @Override
    public int getSatellites() {
        return mMapLocation.getSatellites();
    }

    @Override
    public String getAddress() {
        return mMapLocation.getAddress();
    }

    @Override
    public String getStreet() {
        return mMapLocation.getStreet();
    }

    @Override
    public String getDistrict() {
        return mMapLocation.getDistrict();
    }

    @Override
    public String getProvince() {
        return mMapLocation.getProvince();
    }

    @Override
    public String getCity() {
        return mMapLocation.getCity();
    }

    /**
     * The trusted level is passed through on the same scale that AMapLocation reports.
     */
    @Override
    public int getTrustedLevel() {
        return mMapLocation.getTrustedLevel();
    }
}
