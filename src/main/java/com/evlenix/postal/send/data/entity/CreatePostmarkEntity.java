/*
 * Read-only Gson mapping of a postmark's postmark_url, city and date keys, with getters and no
 * setters, so values come only from parsing.
 */
package com.evlenix.postal.send.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The postmark made for a new present.
 */
public class CreatePostmarkEntity {
    @SerializedName("postmark_url")
    private String postmarkUrl;
    @SerializedName("city")
    private String city;
    @SerializedName("date")
    private String date;

    public String getPostmarkUrl() {
        return postmarkUrl;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }
}
