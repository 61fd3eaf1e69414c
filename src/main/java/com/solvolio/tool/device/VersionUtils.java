package com.solvolio.tool.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, as sent in the request headers ("" when unknown).
 */
public class VersionUtils {

    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
