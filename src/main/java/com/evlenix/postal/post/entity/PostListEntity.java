package com.evlenix.postal.post.entity;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a present list.
 */
public class PostListEntity {
    @SerializedName("data")
    private List<PostEntity> data;

    /**
     * May be null, and the list then ignores the page.
     */
    public List<PostEntity> getData() {
        return data;
    }
}
