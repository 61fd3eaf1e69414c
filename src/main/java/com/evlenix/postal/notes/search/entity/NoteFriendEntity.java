package com.evlenix.postal.notes.search.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user found by user/search-friend or recommended by user/recommend-friend.
 * status: 0 not a friend, 1 request sent and pending, 2 already friends.
 */
public class NoteFriendEntity {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("location")
    private String location;
    @SerializedName("status")
    private int status;

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getLocation() {
        return location;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
