package com.solvolio.tool.location;

/**
 * Read-only view of one position fix, independent of the location provider.
 */
public interface ILocation {

    float getAccuracy();     // 获取精度信息
    double getAltitude();       //获取当前定位结果的高度
    double getLatitude();           // 获取纬度
    double getLongitude();          // 获取经度
    float getSpeed();       //获取当前定位结果的速度
    long getTime();    // 获取定位时间
    /**
     * Satellite count, which MapLocationOperation compares against thresholds per accuracy level.
     */
    int getSatellites();
    String getAddress();       //获取地址信息
    String getStreet();       // 街道信息
    String getDistrict();       // 获取城区信息
    String getProvince();       //获取当前省
    String getCity();       //获取当前城市
    int getTrustedLevel();      //获取可信度
}
