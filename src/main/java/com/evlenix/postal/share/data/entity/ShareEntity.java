/*
 * Read-only Gson mapping of share data. The title, describe, picture, url, icon, path and
 * user_name keys each fill a field with a getter and no setter.
 */
package com.evlenix.postal.share.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What a present is shared with: a web link (moments) or a mini-program card (WeChat friend).
 */
public class ShareEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("describe")
    private String describe;
    @SerializedName("picture")
    private String picture;
    @SerializedName("url")
    private String url;
    @SerializedName("icon")
    private String icon;
    /**
     * A key missing from the JSON leaves its field null, so callers get null from that getter.
     */
    @SerializedName("path")
    private String path;
    @SerializedName("user_name")
    private String userName;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }
}
