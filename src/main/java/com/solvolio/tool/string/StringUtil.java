package com.solvolio.tool.string;

/**
 * String helpers.
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        // Whitespace-only text is not empty here.
        return text == null || text.length() == 0;
    }
}
