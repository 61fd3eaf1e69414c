package com.evlenix.postal.select.entity;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's own postcards that can be sent (content/user-postcard/select-list).
 */
public class SelectPostListEntity {
    /**
     * Null when the response has no data. SelectPostActivity treats that as an empty list.
     */
    @SerializedName("data")
    private List<PostCoverEntity> data;

    public List<PostCoverEntity> getData() {
        return data;
    }
}
