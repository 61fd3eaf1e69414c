/*
 * One present row parsed from JSON by Gson, with each field mapped to its snake_case key through
 * SerializedName. It is read-only, with getters only.
 */
package com.evlenix.postal.post.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One sent or received postcard (present) in a list.
 */
public class PostEntity {
    @SerializedName("present_id")
    private int presentId;
    @SerializedName("stamp_picture_url")
    private String stampPictureUrl;
    @SerializedName("postmark_url")
    private String postmarkUrl;
    @SerializedName("user_avatar_url")
    private String userAvatarUrl;
    @SerializedName("content")
    private String content;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("create_datetime")
    private String createDatetime;
    @SerializedName("is_read")
    private int isRead;

    public int getPresentId() {
        return presentId;
    }

    public String getStampPictureUrl() {
        return stampPictureUrl;
    }

    public String getPostmarkUrl() {
        return postmarkUrl;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public int getIsRead() {
        return isRead;
    }
}
