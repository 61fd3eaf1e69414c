/*
 * Keeps a lazily created singleton on ApplicationUtil's context, so ApplicationUtil.init must run
 * before the first getInstance. put picks a typed setter from the value's runtime type and writes
 * asynchronously. getObject reads JSON back through Gson. The file is shared with Preferences.
 */
package com.solvolio.tool.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solvolio.tool.ApplicationUtil;

/**
 * The app's persistent key/value store on ApplicationUtil's context. Booleans, numbers and strings
 * are stored as such, any other object as Gson JSON.
 */
public class SharePreferenceUtils {

    private static SharePreferenceUtils sInstance;
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private SharePreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences(Preferences.FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceUtils getInstance() {
        if (sInstance == null) {
            // Called before ApplicationUtil.init, the context is null and getSharedPreferences
            // throws a NullPointerException.
            sInstance = new SharePreferenceUtils(ApplicationUtil.getContext());
        }
        return sInstance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The boxed type decides the setter: put("n", 5) stores an int and put("n", 5L) a long,
        // while a Double such as 1.5, which has no branch here, falls through to Gson and is
        // stored as the string "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value == null) {
            // A null value removes the key, so getObject then returns null and getBoolean returns
            // its default.
            editor.remove(key);
        } else {
            editor.putString(key, mGson.toJson(value));
        }
        // apply changes memory at once and writes the disk in the background, unlike the commit
        // used by Preferences.
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /** The stored object, or null when nothing is stored under the key. */
    public <T> T getObject(String key, Class<T> cls) {
        // The key must hold a string, normally JSON written by put; SharedPreferences throws
        // ClassCastException when the stored value has another type.
        String json = mPreferences.getString(key, null);
        return json == null ? null : mGson.fromJson(json, cls);
    }
}
