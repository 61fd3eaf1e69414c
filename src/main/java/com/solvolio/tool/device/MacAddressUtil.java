package com.solvolio.tool.device;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", from the wlan0 interface; Android hides it from
 * apps since 6.0, which then get "02:00:00:00:00:00" like from WifiInfo.
 */
public class MacAddressUtil {
    private static final String UNKNOWN = "02:00:00:00:00:00";

    public static String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 counts; a device without that interface gets UNKNOWN.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                // null or empty when the address cannot be read.
                if (mac == null || mac.length == 0) return UNKNOWN;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Formatter prints a negative byte as unsigned for %x, so -1 gives ff and
                    // every part has two digits.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable: unknown
        }
        return UNKNOWN;
    }
}
