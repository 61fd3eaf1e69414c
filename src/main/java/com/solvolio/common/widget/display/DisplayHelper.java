/*
 * dp2px and dpToPx round to the nearest pixel by adding 0.5 before truncating; e.g. 10 dp at
 * density 2.75 is 27.5, plus 0.5 gives 28.
 */
package com.solvolio.common.widget.display;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversion and screen metrics.
 */
public class DisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Like dp2px, with the system's display density. */
    public static int dpToPx(int dp) {
        // Resources.getSystem() needs no Context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's status bar dimension by name; an id of 0 means it was not
        // found, and the height is then 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
