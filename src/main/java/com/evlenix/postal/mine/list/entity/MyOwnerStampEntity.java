package com.evlenix.postal.mine.list.entity;

import com.evlenix.postal.stamp.entity.StampEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's own stamps.
 */
public class MyOwnerStampEntity {
    /**
     * Reuses StampEntity, so changing that class changes how this page parses.
     */
    @SerializedName("data")
    private List<StampEntity> data;

    public List<StampEntity> getData() { return data; }
}
