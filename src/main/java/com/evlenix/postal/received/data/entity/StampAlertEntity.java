package com.evlenix.postal.received.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the stamp of a received present is to be shown in a pop-up (content/user-present/alert).
 */
public class StampAlertEntity {
    /**
     * 1 means the stamp pops up. Any other value, including 0 when the field is missing, means no
     * pop-up.
     */
    @SerializedName("is_alert")
    private int isAlert;
    @SerializedName("title")
    private String title;
    @SerializedName("stamp_picture_url")
    private String stampPictureUrl;

    public int getIsAlert() {
        return isAlert;
    }

    public String getTitle() {
        return title;
    }

    public String getStampPictureUrl() {
        return stampPictureUrl;
    }
}
