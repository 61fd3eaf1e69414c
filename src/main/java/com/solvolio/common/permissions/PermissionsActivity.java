/*
 * Asks for a list of permissions. startActivityForResult passes the list in the intent; onCreate
 * either finishes at once with PERMISSIONS_GRANTED or raises the system request, and
 * onRequestPermissionsResult turns the answer into the result code. The caller gets that code as
 * resultCode under its own requestCode.
 */
package com.solvolio.common.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the runtime permissions it is given that are not granted yet, and returns
 * PERMISSIONS_GRANTED when all are granted, else PERMISSIONS_DENIED.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.solvolio.common.permissions.EXTRA_PERMISSIONS";
    /**
     * Used only for the internal permission request; the caller's requestCode is separate.
     */
    private static final int REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, for example on rotation, the request is not raised a
        // second time.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Counts as granted when the intent carries no permissions or when PermissionsChecker
        // reports none of them missing.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            finishWith(PERMISSIONS_GRANTED);
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission makes the whole result PERMISSIONS_DENIED.
        int result = PERMISSIONS_GRANTED;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        finishWith(result);
    }

    private void finishWith(int result) {
        // The outcome travels only as the resultCode, with no data Intent.
        setResult(result);
        finish();
    }
}
