package com.evlenix.postal.stamp.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category group of the stamp catalogue (product/stamp/list): its name and its stamps.
 */
public class StampShopListItemEntity {

    @SerializedName("category_name")
    private String categoryName;
    /**
     * Stamps of this category in response order; null if the group has no list key.
     */
    @SerializedName("list")
    private List<StampEntity> list;

    public String getCategoryName() {
        return categoryName;
    }

    public List<StampEntity> getList() {
        return list;
    }
}
