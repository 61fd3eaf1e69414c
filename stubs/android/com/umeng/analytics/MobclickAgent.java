// A stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), not the real library:
// events are kept in memory and logged instead of being reported to Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
        Log.i("MobclickAgent", "event " + eventId);
    }

    /** The events recorded so far, oldest first. */
    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
