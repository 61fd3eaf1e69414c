/*
 * Wraps the list found under the JSON key "data" so Gson can parse a whole response into it.
 */
package com.evlenix.postal.stamp.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StampShopEntity {

    @SerializedName("data")
    private List<StampShopListItemEntity> data;

    public List<StampShopListItemEntity> getData() {
        return data;
    }

    public void setData(List<StampShopListItemEntity> data) {
        this.data = data;
    }
}
