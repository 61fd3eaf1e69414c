package com.solvolio.tool.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small writer over the framework's preference file (the same file SharePreferenceUtils uses).
 * Writes are committed at once, so they survive a crash that follows.
 */
public class Preferences {

    /**
     * Package-private so SharePreferenceUtils opens the same file.
     */
    static final String FILE = "solvolio_preferences";
    private final SharedPreferences mPreferences;

    private Preferences(Context context) {
        mPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Preferences build(Context context) {
        return new Preferences(context);
    }

    public Preferences putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread, unlike apply.
        mPreferences.edit().putString(key, value).commit();
        return this;
    }
}
