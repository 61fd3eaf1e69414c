package com.solvolio.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The framework's landing page (Recovery returns here after a crash): it opens the app's launcher
 * activity on a fresh task and closes itself.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launcher != null) {
            // CLEAR_TASK with NEW_TASK drops the old task's activities, so the launcher activity
            // opens alone.
            startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Finishes even when the package has no launch intent.
        finish();
    }
}
