// A stand-in for AMap location's AMapLocationClientOption, not the real library.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    AMapLocationPurpose purpose;
    boolean onceLocation;
    boolean needAddress = true;
    /**
     * The stub client never reads gpsFirst, httpTimeOut or purpose, which the SDK applies when
     * locating.
     */
    boolean gpsFirst;
    long httpTimeOut = 30000;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        this.httpTimeOut = timeout;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
    }
}
