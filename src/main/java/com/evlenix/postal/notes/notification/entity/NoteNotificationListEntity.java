package com.evlenix.postal.notes.notification.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of message/list: one page of messages.
 */
public class NoteNotificationListEntity {

    /**
     * This is null, not empty, when the reply has no data array.
     */
    @SerializedName("data")
    private List<NoteNotificationEntity> data;

    public List<NoteNotificationEntity> getData() {
        return data;
    }
}
