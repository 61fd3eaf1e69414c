package com.evlenix.postal.widget;

import android.graphics.Typeface;

import com.solvolio.tool.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

/** The app's typefaces, loaded once each from assets/fonts. */
public class FontUtils {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /** FZ LanTing regular (fonts/fzlt.ttf). */
    public static Typeface getFzlt() {
        return load("fonts/fzlt.ttf");
    }

    /** FZ LanTing bold (fonts/fzlt_bold.ttf). */
    public static Typeface getFzltBold() {
        return load("fonts/fzlt_bold.ttf");
    }

    /** DIN bold, for numbers (fonts/din_bold.ttf). */
    public static Typeface getDinBold() {
        return load("fonts/din_bold.ttf");
    }

    /** PingFang SC semibold (fonts/pf_sc_semibold.ttf). */
    public static Typeface getPfScSemi() {
        return load("fonts/pf_sc_semibold.ttf");
    }

    /**
     * Synchronized so the get-then-put on the HashMap happens once per asset, even with callers on
     * several threads.
     */
    private static synchronized Typeface load(String asset) {
        Typeface typeface = CACHE.get(asset);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(ApplicationUtil.getContext().getAssets(), asset);
            } catch (RuntimeException e) {
                // A missing or broken font file leaves the default face.
                typeface = Typeface.DEFAULT;
            }
            // The DEFAULT fallback is cached too, so a missing or broken file is not tried again.
            CACHE.put(asset, typeface);
        }
        return typeface;
    }
}
