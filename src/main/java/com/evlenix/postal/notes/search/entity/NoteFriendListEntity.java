package com.evlenix.postal.notes.search.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user/recommend-friend and user/search-friend.
 */
public class NoteFriendListEntity {

    @SerializedName("data")
    private List<NoteFriendEntity> data;

    public List<NoteFriendEntity> getData() {
        return data;
    }
}
