/*
 * Tells whether any of a set of runtime permissions is still denied to the app, checking each
 * against the application context.
 */
package com.solvolio.common.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * @Description: 校验项目权限
 */
public class PermissionsChecker {
    private static final String TAG = "PermissionsChecker";

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is kept so a checker held longer than an Activity does not keep
        // that Activity alive.
        mContext = context.getApplicationContext();
    }


    /**
     * 判断权限集合
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission and returns true; the log line is reached only for
        // permissions already granted. With no arguments the loop does not run and the result is
        // false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
            Log.d(TAG,"lacksPermissions: "+ permission);
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

}
