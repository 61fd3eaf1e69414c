package com.solvolio.tool.device;

import android.os.Build;

/**
 * The device's model, brand and Android version, as sent in the request headers.
 */
public class DeviceUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        // The release string, such as "10", not the API level number.
        return Build.VERSION.RELEASE;
    }
}
