// A stand-in for AMap location's AMapLocation, not the real library: an android Location with
// the satellite count, the address fields and the error of the fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TRUSTED_LEVEL_HIGH = 1;
    public static final int LOCATION_TRUSTED_LEVEL_NORMAL = 2;

    /**
     * These fields are package-private and have getters only, so just the stub client fills them;
     * the SDK class also offers public setters.
     */
    int satellites;
    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";
    int trustedLevel = LOCATION_TRUSTED_LEVEL_NORMAL;
    String address = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getSatellites() {
        return satellites;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
