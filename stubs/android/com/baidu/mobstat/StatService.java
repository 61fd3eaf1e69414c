// A stand-in for Baidu Mobile Statistics (com.baidu.mobstat), not the real SDK: analytics are not
// sent anywhere. Only the call the app makes; each event is kept in memory (getEvents) and written
// to the log (tag "StatService").
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
    private static final List<String[]> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(new String[]{eventId, label});
        Log.i("StatService", "onEvent " + eventId + " " + label);
    }

    /** The events reported so far as {eventId, label}, oldest first. */
    public static List<String[]> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
