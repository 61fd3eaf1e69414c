package com.solvolio.tool;

import android.content.Context;

/**
 * Holds the application Context for the framework's static helpers. BaseApplication sets it first
 * thing in onCreate.
 */
public class ApplicationUtil {

    private static Context sContext;

    public static void init(Context context) {
        // Only the application context is kept, so no Activity outlives its screen here;
        // getContext is null before init.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
