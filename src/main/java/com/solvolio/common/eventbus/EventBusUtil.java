package com.solvolio.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on, and posts Events to, the default org.greenrobot EventBus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when an object registers twice, so a repeat call is ignored.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
