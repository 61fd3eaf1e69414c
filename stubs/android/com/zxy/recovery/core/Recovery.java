// A stand-in for the Recovery crash-recovery library (com.zxy.recovery), not the real library:
// only the members BaseApplication calls. On an uncaught crash it starts the main page again,
// then passes the crash on to the handler that was installed before it.
package com.zxy.recovery.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Recovery {

    public enum SilentMode { RECOVER_ACTIVITY_STACK }

    private static final Recovery INSTANCE = new Recovery();
    private Class<? extends Activity> mMainPage;
    private boolean mEnabled;

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        return this;
    }

    public Recovery recoverInBackground(boolean inBackground) {
        return this;
    }

    public Recovery recoverStack(boolean stack) {
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> page) {
        mMainPage = page;
        return this;
    }

    public Recovery recoverEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    /**
     * Ignored here: a crash always restarts the main page, while the library without silent mode
     * shows its recovery screen.
     */
    public Recovery silent(boolean silent, SilentMode mode) {
        return this;
    }

    public void init(Context context) {
        final Context app = context.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (mEnabled && mMainPage != null) {
                try {
                    app.startActivity(new Intent(app, mMainPage)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } catch (RuntimeException ignored) {
                    // the crash is still passed on below
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
