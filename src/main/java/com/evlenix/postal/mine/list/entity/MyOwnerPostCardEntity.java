/*
 * Gson wrapper for one page of postcards, which reuses PostCoverEntity for each postcard.
 */
package com.evlenix.postal.mine.list.entity;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's own postcards.
 */
public class MyOwnerPostCardEntity {
    @SerializedName("data")
    private List<PostCoverEntity> data;

    public List<PostCoverEntity> getData() { return data; }
}
