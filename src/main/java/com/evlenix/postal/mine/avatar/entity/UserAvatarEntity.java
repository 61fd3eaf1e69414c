/*
 * Gson model of one avatar-list page: data holds the avatars, each with its picture URL and a
 * selected flag.
 */
package com.evlenix.postal.mine.avatar.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of user/avatar-list.
 */
public class UserAvatarEntity {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * One avatar in the list. getIsSelected returns the raw int, so callers compare it with 1.
     */
    public static class DataBean {
        @SerializedName("avatar_url")
        private String avatarUrl;
        /** 1 when this is the user's current avatar. */
        @SerializedName("is_selected")
        private int isSelected;

        public String getAvatarUrl() { return avatarUrl; }
        public int getIsSelected() { return isSelected; }
    }
}
