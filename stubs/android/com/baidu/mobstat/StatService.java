// A stand-in for Baidu Mobile Statistics (com.baidu.mobstat), not the real SDK: analytics are not
// sent anywhere. Only the call the app makes; each event is written to the log (tag "StatService").
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", "onEvent " + eventId + " " + label);
    }
}
