package com.evlenix.postal.postcover.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the shop's postcard catalogue (product/postcard/list).
 */
public class PostCoverListEntity {

    /**
     * Gson leaves this null when the response has no "data" field.
     */
    @SerializedName("data")
    private List<PostCoverEntity> data;

    public List<PostCoverEntity> getData() {
        return data;
    }
}
