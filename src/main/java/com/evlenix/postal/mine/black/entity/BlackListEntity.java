/*
 * Gson model of one black-list page, in which each DataBean is one blocked user with an id,
 * avatar, nickname and location.
 */
package com.evlenix.postal.mine.black.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of user/black-list.
 */
public class BlackListEntity {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * One blocked user. Every field is a String, and Gson leaves a field null when its key is
     * absent from the reply.
     */
    public static class DataBean {
        @SerializedName("black_id")
        private String blackId;
        @SerializedName("user_avatar")
        private String userAvatar;
        @SerializedName("user_nickname")
        private String userNickname;
        @SerializedName("location")
        private String location;

        public String getBlackId() { return blackId; }
        public String getUserAvatar() { return userAvatar; }
        public String getUserNickname() { return userNickname; }
        public String getLocation() { return location; }
    }
}
