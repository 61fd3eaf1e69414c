package com.evlenix.postal.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks for the push service's tags and aliases.
 */
public class ExampleUtil {
    /** Letters, digits, '_', '@', '!', '#', '$', '&', '*', '+', '=', '.', '|' and CJK characters. */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /** A tag or alias is valid when it is not empty and has only the characters the push service allows. */
    public static boolean isValidTagAndAlias(String s) {
        // Null or empty fails before the pattern runs; the anchors mean a single disallowed
        // character rejects the whole string.
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
