package com.solvolio.common.eventbus;

/**
 * An event sent through EventBusUtil: a type code (see the app's EventBusConstants) and its data.
 */
public class Event<T> {

    private final int eventType;
    private final T data;

    /**
     * data may be null; subscribers tell events apart by eventType.
     */
    public Event(int eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public T getData() {
        return data;
    }
}
