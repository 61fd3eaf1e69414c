package com.evlenix.postal.select.entity;

import com.evlenix.postal.stamp.entity.StampEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's own stamps that can go on a postcard (content/user-stamp/select-list).
 */
public class SelectStampListEntity {
    /**
     * Null when the response has no data. SelectPostActivity treats that as an empty list.
     */
    @SerializedName("data")
    private List<StampEntity> data;

    public List<StampEntity> getData() {
        return data;
    }
}
