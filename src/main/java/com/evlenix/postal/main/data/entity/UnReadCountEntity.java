package com.evlenix.postal.main.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * How many of the user's messages are unread.
 */
public class UnReadCountEntity {

    /**
     * It stays 0 when the reply has no un_read_count, which looks the same as nothing unread.
     */
    @SerializedName("un_read_count")
    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }
}
